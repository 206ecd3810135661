package com.pritavel.pet.activity;

import android.app.Activity;

import com.pritavel.commons.widget.MiaEditText;
import com.pritavel.pet.utils.KeyboardUtils;

final class InputMethodBackListener implements MiaEditText.OnBackListener {
    final InputMethodActivity activity;

    InputMethodBackListener(InputMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        // Same exit as the back button: hide the keyboard for the focused view, report
        // RESULT_CANCELED, then finish.
        KeyboardUtils.hideSoftInput(this.activity.getApplicationContext(), this.activity.getCurrentFocus());
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
