/*
 * Keeps searchTag in step with the input text, trimmed, and enables searchIcon only when searchTag
 * is non-empty. For example, "  " yields "" and a disabled icon. The submit and done handlers read
 * this searchTag.
 */
package com.pritavel.pet.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputMethodTextWatcher implements TextWatcher {
    final InputMethodActivity activity;

    InputMethodTextWatcher(InputMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.activity.searchTag = s.toString().trim();
        if (TextUtils.isEmpty(this.activity.searchTag)) {
            this.activity.searchIcon.setEnabled(false);
        } else {
            this.activity.searchIcon.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
