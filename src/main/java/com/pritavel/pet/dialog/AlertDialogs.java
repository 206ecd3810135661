/*
 * Static helpers that build a MessageDialog for two cases: a plain alert with one button, and an
 * OK/Cancel confirmation whose buttons reach a ConfirmListener through PositiveButtonListener and
 * NegativeButtonListener. In both, a null title falls back to the alert_title string.
 */
package com.pritavel.pet.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;

public final class AlertDialogs {

    public static interface ConfirmListener {
        public void onPositive(DialogInterface dialog);

        public void onNegative(DialogInterface dialog);
    }

    public static interface NoOpCallback {
    }

    public static void showAlert(Activity activity, String title, String message) {
        if (title == null)
            title = ResourceUtils.getString(R.string.alert_title);
        MessageDialog dialog = new MessageDialog(activity, title);
        dialog.setMessage(message);
        // setNegativeButton hides the positive button, so the alert shows one button. The no-op
        // listener does nothing, and MessageDialog dismisses after every negative click.
        dialog.setNegativeButtonResId(R.string.I_get_it, new NoOpClickListener());
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void showConfirm(Activity activity, String title, String message, boolean cancelable,
                                   ConfirmListener l) {
        if (title == null)
            title = ResourceUtils.getString(R.string.alert_title);
        MessageDialog dialog = new MessageDialog(activity, title);
        // A null message becomes a single space. The positive listener here is never null, so
        // MessageDialog does not dismiss on OK and onPositive must close the dialog itself. Cancel
        // dismisses after onNegative has run.
        dialog.setMessage(message == null ? " " : message)
                .setPositiveButton(dialog.getContext().getString(R.string.ok), new PositiveButtonListener(l))
                .setNegativeAction(dialog.getContext().getString(R.string.cancel), new NegativeButtonListener(l))
                .setCancelable(cancelable);
        dialog.show();
    }

}
