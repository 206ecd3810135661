/*
 * Centred dialog with a title, one text field and two buttons, which hands the trimmed text to an
 * InputListener. The positive button rejects empty or whitespace-only text with a toast. Otherwise
 * it calls onInput with this dialog and leaves dismissal to the listener. The negative button
 * dismisses. The show listener raises the soft keyboard on the field.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.SearchInputFilter;

public final class InputDialog extends Dialog implements View.OnClickListener
{
    private InputListener listener;

    private TextView titleView;

    /**
     * Package-private so InputDialogShowListener can focus the keyboard on it.
     */
    EditText inputView;

    private Button negativeButton;

    private Button positiveButton;

    public InputDialog(final Context context)
    {
        super(context, R.style.xg_dialog);

        Window win = getWindow();

        win.setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_input);

        setCanceledOnTouchOutside(true);

        this.titleView = (TextView) findViewById(R.id.text_dialog_title);

        this.inputView = (EditText) findViewById(R.id.inputToken);

        this.negativeButton = (Button) findViewById(R.id.button_dialog_negative);

        this.positiveButton = (Button) findViewById(R.id.button_dialog_positive);

        setOnShowListener(new InputDialogShowListener(this));

        this.negativeButton.setOnClickListener(this);

        this.positiveButton.setOnClickListener(this);

        // setFilters replaces any filters the layout set on the field with this single one.
        this.inputView.setFilters(new InputFilter[]{new SearchInputFilter()});
    }

    public final void setTitleAndHint(final int titleResId, final int hintResId)
    {
        this.titleView.setText(titleResId);

        this.inputView.setHint(hintResId);
    }

    public final void setInputListener(final InputListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onClick(final View v)
    {
        // With no listener set, neither button does anything, not even the negative one.
        if (this.listener != null)
        {
            if (v.getId() == R.id.button_dialog_positive)
            {
                // Surrounding spaces are dropped, so "  Tom " is passed as "Tom" and "   " counts
                // as empty.
                String nickname = inputView.getText().toString().trim();

                if (nickname.isEmpty())
                {
                    CommonUtils.showToast(R.string.nickname_empoty);
                } else
                {
                    // The dialog stays open; the listener gets it so it can dismiss it.
                    this.listener.onInput(nickname, this);
                }
            }
            if (v.getId() == R.id.button_dialog_negative)
            {
                dismiss();
            }
        }
    }

    public interface InputListener
    {
        void onInput(String input, Dialog dialog);
    }
}
