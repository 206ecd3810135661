/*
 * One text watcher enforces the limit after every change. onKeyPreIme reports a released back key
 * to the listener before the input method handles it.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.pritavel.commons.widget.MiaEditText;

/**
 * EditText holding at most fontNum characters. Longer input is cut back unless the listener's
 * OnFontOver returns true; the back key while editing calls onBackEdit.
 */
public class CommentEditText extends EditText {
    public interface OnEditBackListener {
        void onBackEdit();
    }

    public static class SimpleEditBackListener implements OnEditBackListener {
        @Override
        public void onBackEdit() {
        }

        public boolean OnFontOver() {
            return false;
        }
    }

    /**
     * A value of zero or less means there is no limit.
     */
    private int fontNum;
    private OnEditBackListener editBackListener;

    public CommentEditText(Context context) {
        this(context, null);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new MiaEditText.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (fontNum > 0 && s.length() > fontNum) {
                    // Only a SimpleEditBackListener can keep too-long text; a plain
                    // OnEditBackListener always gets it cut.
                    boolean keep = editBackListener instanceof SimpleEditBackListener
                            && ((SimpleEditBackListener) editBackListener).OnFontOver();
                    if (!keep) {
                        // The delete fires this watcher again, but by then the length equals
                        // fontNum, so no further cut follows. For example, with fontNum 10, typing
                        // an eleventh character removes it.
                        s.delete(fontNum, s.length());
                    }
                }
            }
        });
    }

    public void setFontNum(int fontNum) {
        this.fontNum = fontNum;
    }

    public void setEditBackListener(OnEditBackListener listener) {
        this.editBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key counts, so one press calls onBackEdit once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && editBackListener != null) {
            editBackListener.onBackEdit();
        }
        // The event still goes to super, so the normal back handling goes on after the listener
        // runs.
        return super.onKeyPreIme(keyCode, event);
    }
}
