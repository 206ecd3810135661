/*
 * Shows the cancel-bind dialog from DialogHelper for the stored activity when tapped, whichever
 * view was clicked.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.dialog.DialogHelper;

/**
 * 绑定老账户点击事件
 */
final class BindOldAccountDialogListener implements View.OnClickListener {
    final BindOldAccountActivity activity;

    BindOldAccountDialogListener(BindOldAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.showCancelBindDialog(activity);
    }
}
