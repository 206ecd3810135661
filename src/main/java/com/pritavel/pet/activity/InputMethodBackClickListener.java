package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.utils.KeyboardUtils;

final class InputMethodBackClickListener implements View.OnClickListener {
    final InputMethodActivity activity;

    InputMethodBackClickListener(InputMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Hides the keyboard before finishing. Result code 0 is RESULT_CANCELED, so the caller
        // sees a cancellation.
        KeyboardUtils.hideSoftInput(this.activity.getApplicationContext(), v);
        this.activity.setResult(0);
        this.activity.finish();
    }
}
