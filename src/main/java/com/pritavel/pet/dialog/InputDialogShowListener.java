/*
 * Raises the soft keyboard for the dialog's text field each time the dialog is shown. It acts on
 * the stored InputDialog rather than on the callback's argument.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

import com.pritavel.pet.utils.KeyboardUtils;

final class InputDialogShowListener implements DialogInterface.OnShowListener
{
    final InputDialog dialog;

    InputDialogShowListener(final InputDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialog)
    {
        KeyboardUtils.showSoftInput(this.dialog.getContext(), this.dialog.inputView);
    }
}
