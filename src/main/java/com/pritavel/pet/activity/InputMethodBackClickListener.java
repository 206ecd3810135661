/*
 * Closes InputMethodActivity from its back button without submitting the typed tag.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.view.View;

import com.pritavel.pet.utils.KeyboardUtils;

final class InputMethodBackClickListener implements View.OnClickListener {
    final InputMethodActivity activity;

    InputMethodBackClickListener(InputMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Hides the keyboard before finishing. The caller sees a cancellation.
        KeyboardUtils.hideSoftInput(this.activity.getApplicationContext(), v);
        // setResult comes before finish, since finish delivers whatever result is set at that
        // moment.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
