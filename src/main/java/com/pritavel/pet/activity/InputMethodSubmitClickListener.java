/*
 * Submits the trimmed searchTag from the submit button, or shows an empty-input toast. Any
 * exception from submitTag or the toast is caught and printed, so it does not propagate out of
 * this click handler.
 */
package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.utils.CommonUtils;

final class InputMethodSubmitClickListener implements View.OnClickListener {
    final InputMethodActivity activity;

    InputMethodSubmitClickListener(InputMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (TextUtils.isEmpty(this.activity.searchTag)) {
                CommonUtils.showToast("输入内容为空");
            } else {
                this.activity.submitTag(this.activity.searchTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
