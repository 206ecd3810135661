/*
 * Record dialog without a preview player: record, then confirm a take to have it encoded to mp3
 * and sent to a RecordDialog.RecordListener. OriginalRecordHolder reports the finished recording,
 * which becomes audio and the publish panel's time. onConfirm then picks the take, encodes it and
 * notifies the listener, so a recording must finish first. Dismissal by confirm, cancel or an
 * outside touch stops playback through RecordPublishDismissListener.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.nativelib.Mp3Encoder;
import com.pritavel.pet.nativelib.Settings;
import com.pritavel.pet.viewholder.OriginalRecordHolder;
import com.pritavel.pet.viewholder.VoiceRecordViewHolder;

public final class RecordPublishDialog extends Dialog implements OriginalRecordHolder.OnRecordFinishedListener, VoiceRecordViewHolder.OnVoiceActionListener
{
    RecordDialog.RecordListener listener;

    private OriginalRecordHolder originalPanel;

    private VoiceRecordViewHolder publishPanel;

    private MYAudio audio;

    public RecordPublishDialog(final Context context)
    {
        super(context, R.style.ShareDialog);

        Window win = getWindow();

        win.setGravity(Gravity.BOTTOM);

        win.setBackgroundDrawableResource(android.R.color.white);

        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_record_publish, null);

        super.setContentView(dialog);

        setCanceledOnTouchOutside(true);

        getWindow().getAttributes().width = DisplayUtils.getDisplayWidth();

        this.originalPanel = new OriginalRecordHolder(dialog);

        this.originalPanel.setListener(this);

        this.publishPanel = new VoiceRecordViewHolder(dialog);

        this.publishPanel.setListener(this);

        setOnDismissListener(new RecordPublishDismissListener(this));
    }

    @Override
    public final void onConfirm(final int recordingType)
    {
        // Without a listener nothing is encoded, but the dialog still closes below.
        if (this.listener != null)
        {
            // 0 selects the original recording path; any other value selects the voice path.
            this.audio.audio_url = recordingType == 0 ? Settings.recordingOriginPath : Settings.recordingVoicePath;
            // The chosen take becomes the mp3 that is uploaded.
            Mp3Encoder.encode(this.audio.audio_url, Settings.recordingMp3Path);

            this.listener.onAudioReady(this.audio);
        }

        // Unlike RecordDialog.onSend, dismissal comes after the listener has returned.
        dismiss();
    }

    public final void setRecordListener(final RecordDialog.RecordListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onRecordFinished(final String path, final int timeLength)
    {
        // A new recording replaces the previous audio object.
        this.audio = new MYAudio(path, timeLength);

        this.publishPanel.setTime(timeLength);
    }

    @Override
    public final void onCancel()
    {
        dismiss();
    }

    @Override
    public final void show()
    {
        super.show();
    }
}
