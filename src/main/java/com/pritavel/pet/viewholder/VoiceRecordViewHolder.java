/*
 * Controls a voice effect picker with six effects inside a given view. Each effect has a sound
 * widget and a label, and tapping one plays its sound and selects it through an
 * EffectClickListener that writes effectIndex here. OK and Cancel both stop the current player and
 * hide the record and effect layouts. OK also shows the play layout and reports the chosen index
 * to the listener, while Cancel hides it and reports a cancel.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.commons.ContextHolder;
import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.PlaySoundTouchWidget;
import com.pritavel.pet.utils.PlayerManager;

public final class VoiceRecordViewHolder implements View.OnClickListener {
    private View rootView, recordLayout, voiceLayout, playLayout;
    private Button okButton, cancelButton;
    /**
     * Package-visible so EffectClickListener can write it; it starts at 0 to match the first label
     * being selected in initViews.
     */
    int effectIndex = 0;// 第几个特效

    private int time = 0;// time

    /**
     * These six-element arrays are indexed by effect number 0 to 5, the same index passed to
     * setEfffctType and to EffectClickListener.
     */
    PlaySoundTouchWidget soundWidgets[] = new PlaySoundTouchWidget[6];

    TextView effectTexts[] = new TextView[6];

    private View effectViews[] = new View[6];

    private String effectNames[] = null;

    private OnVoiceActionListener listener;

    public interface OnVoiceActionListener {
        void onConfirm(int effectIndex);
        void onCancel();
    }

    public VoiceRecordViewHolder(View view) {
        rootView = view;
        effectNames = ContextHolder.getContext().getResources().getStringArray(R.array.effect);
        initViews();
    }

    private void initViews() {
        recordLayout = rootView.findViewById(R.id.recordLayout);// ---按钮和文字提示
        voiceLayout = rootView.findViewById(R.id.voicelayout);// ---各种音效
        playLayout = rootView.findViewById(R.id.playLayout);// ---播放
        cancelButton = (Button) rootView.findViewById(R.id.cancel);// 取消
        okButton = (Button) rootView.findViewById(R.id.ok);// 完成

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        for (int idx = 0; idx < 6; idx++) {
            // Effect views are found at run time by ids named effect1 to effect6, so index 0 maps
            // to effect1; the effect name array must have at least six entries.
            String name = "effect" + (idx + 1);
            int id = ContextHolder.getContext().getResources().getIdentifier(name, "id", ContextHolder.getContext().getPackageName());
            effectViews[idx] = rootView.findViewById(id);
            soundWidgets[idx] = (PlaySoundTouchWidget) effectViews[idx].findViewById(R.id.playsound);
            soundWidgets[idx].setEfffctType(idx);
            effectTexts[idx] = (TextView) effectViews[idx].findViewById(R.id.effectText);
            effectTexts[idx].setText(effectNames[idx]);
            effectViews[idx].setOnClickListener(new EffectClickListener(this,idx));
        }

        effectTexts[0].setSelected(true);
    }

    public final void setTime(int seconds) {
        time = seconds;
        for (int idx = 0; idx < 6; idx++) {
            soundWidgets[idx].setTime(seconds);
        }
    }

    public final void setListener(OnVoiceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {// 完成
            PlayerManager.setCurrentPlayer("stop", null);
            // The play layout may be absent from the given view, and it is the only layout that is
            // null-checked.
            if (playLayout != null)
                playLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            if (listener != null)
                listener.onConfirm(effectIndex);
        }
        if (v == cancelButton) {// 取消
            PlayerManager.setCurrentPlayer("stop", null);
            recordLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            if (playLayout != null)
                playLayout.setVisibility(View.GONE);
            if (listener != null)
                listener.onCancel();
        }
    }


}
