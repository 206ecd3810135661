/*
 * Bottom-sheet dialog where the user records audio, previews the original or voice take, and sends
 * it to a RecordListener. Three holders share the inflated layout. OriginalRecordHolder reports a
 * finished recording, which becomes audio and the publish panel's time, and the other holders
 * drive the callbacks below. onConfirm stores the chosen take and loads it into the player; onSend
 * encodes that take to mp3 and hands the audio over. A recording must finish before either
 * callback runs. Any dismissal stops playback through RecordDismissListener.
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
import com.pritavel.pet.viewholder.AudioPlayerHolder;
import com.pritavel.pet.viewholder.OriginalRecordHolder;
import com.pritavel.pet.viewholder.VoiceRecordViewHolder;

public final class RecordDialog extends Dialog implements AudioPlayerHolder.PlayerCallback, OriginalRecordHolder.OnRecordFinishedListener, VoiceRecordViewHolder.OnVoiceActionListener
{
    RecordListener listener;

    private OriginalRecordHolder originalPanel;

    private AudioPlayerHolder voicePanel;

    private VoiceRecordViewHolder publishPanel;

    private MYAudio audio;

    /**
     * 0 selects Settings.recordingOriginPath; any other value selects Settings.recordingVoicePath.
     */
    private int recordingType = 0;

    public RecordDialog(final Context context)
    {
        super(context, R.style.ShareDialog);

        Window win = getWindow();

        win.setGravity(Gravity.BOTTOM);

        win.setBackgroundDrawableResource(android.R.color.white);

        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_record, null);

        super.setContentView(dialog);

        setCanceledOnTouchOutside(true);

        // Stretches the sheet to the full display width.
        getWindow().getAttributes().width = DisplayUtils.getDisplayWidth();

        this.originalPanel = new OriginalRecordHolder(dialog);

        this.voicePanel = new AudioPlayerHolder(dialog);

        this.publishPanel = new VoiceRecordViewHolder(dialog);

        this.publishPanel.setListener(this);

        this.voicePanel.setCallback(this);

        this.originalPanel.setListener(this);

        setOnDismissListener(new RecordDismissListener(this));
    }

    @Override
    public final void onRecordFinished(final String path, final int timeLength)
    {
        // Replaces any earlier take; its length also drives the player in onConfirm.
        this.audio = new MYAudio(path, timeLength);

        this.publishPanel.setTime(timeLength);
    }

    @Override
    public final void show()
    {
        super.show();
    }

    @Override
    public final void onReload()
    {
        // Clears the current take before recording again.
        this.originalPanel.reset();

        this.originalPanel.reload();
    }

    @Override
    public final void onSend()
    {
        // Dismissing first stops playback through the dismiss listener before the file is encoded.
        dismiss();

        // With no listener, nothing is encoded and the audio is dropped.
        if (this.listener != null)
        {
            this.audio.audio_url = recordingType == 0 ? Settings.recordingOriginPath : Settings.recordingVoicePath;
            // The chosen take becomes the mp3 that is uploaded.
            Mp3Encoder.encode(this.audio.audio_url, Settings.recordingMp3Path);

            this.listener.onAudioReady(this.audio);
        }
    }

    @Override
    public final void onConfirm(final int recordingType)
    {
        this.recordingType = recordingType;

        // Needs audio set by onRecordFinished, since its length is read here.
        this.voicePanel.setAudio(recordingType == 0 ? Settings.recordingOriginPath : Settings.recordingVoicePath, audio.length);
    }

    @Override
    public final void onCancel()
    {
        dismiss();
    }

    public final void setRecordListener(final RecordListener listener)
    {
        this.listener = listener;
    }

    public interface RecordListener
    {
        void onAudioReady(MYAudio audio);
    }
}
