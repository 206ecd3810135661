/*
 * Submits the typed tag when the keyboard's done action fires, or shows a toast when searchTag is
 * empty. InputMethodTextWatcher keeps searchTag trimmed.
 */
package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.CommonUtils;

final class InputMethodEditorActionListener implements TextView.OnEditorActionListener {
    final InputMethodActivity activity;

    InputMethodEditorActionListener(InputMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is the "done" IME action
        if (actionId == 6) {
            if (TextUtils.isEmpty(this.activity.searchTag)) {
                CommonUtils.showToast(R.string.tag_custom_edit_empoty_tip);
                // Returning true consumes the action even on empty input, so the default done
                // handling does not run.
                return true;
            }
            this.activity.submitTag(this.activity.searchTag);
            return true;
        }
        // Other actions return false and get the default handling.
        return false;
    }
}
