/*
 * Progress dialog with a message line that is not closed by an outside touch. Its two constructors
 * pick a light or a dark style and layout, and both set up through initLayout. show() catches
 * exceptions instead of throwing.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pritavel.pet.R;

public final class LoadingDialog extends Dialog
{
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.my_progress_dialog);
        initLayout(R.layout.alert_progress_dialog);
    }

    /**
     * The byte argument only selects this dark overload; its value is not read.
     */
    public LoadingDialog(Context context, byte invert) {
        super(context, R.style.black_progress_dialog);
        initLayout(R.layout.black_progress_dialog);
    }

    private void initLayout(int layoutId) {
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        // Both layouts need a TextView with the id dialog_message for setMessage to work.
        messageView = (TextView) findViewById(R.id.dialog_message);
    }

    public final void setMessage(String text) {
        messageView.setText(text);
    }

    @Override
    public final void show() {
        try {
            // Exceptions from Dialog.show, such as when the activity's window is no longer valid,
            // are printed and ignored.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
