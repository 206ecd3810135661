/*
 * Click handler for one of the six effect views: it starts that effect's sound widget, writes the
 * index into the owning holder, and marks only that effect's label as selected.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

final class EffectClickListener implements View.OnClickListener {
    final VoiceRecordViewHolder owner;
    final int index;

    EffectClickListener(VoiceRecordViewHolder owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.soundWidgets[index].startPlay();

        owner.effectIndex = index;
        for (int i = 0; i < 6; i++) {
            owner.effectTexts[i].setSelected(owner.effectIndex==i);
        }
    }
}
