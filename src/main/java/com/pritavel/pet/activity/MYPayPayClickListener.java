package com.pritavel.pet.activity;

import android.view.View;

final class MYPayPayClickListener implements View.OnClickListener {
    final MYPayActivity activity;

    MYPayPayClickListener(MYPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the click to pay; this listener holds no state.
        MYPayActivity.pay(this.activity);
    }
}
