/*
 * The watcher added in the constructor does all the reporting, but only once setEditBackListener
 * has run. That call both stores the listener and moves the limit out of the view's LengthFilter
 * into a field. Because the filter is gone, input can grow past the limit, and the watcher then
 * lets OnFontOver decide whether to cut it. setCanCopy is a separate call that blocks long-press
 * selection and the copy/paste menu.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.pritavel.commons.widget.MiaEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment input without copy/paste. The listener hears the back key, input over the XML
 * maxLength, line count changes and whether there is text to send.
 */
public class CommentNoCopyEditText extends EditText {
    public interface EditBackListener {
        boolean OnBackPressed();

        boolean OnFontOver();

        boolean OnLineChange(boolean status);

        void OnVisibleSend(boolean visible);
    }

    private EditBackListener editBackListener;
    /**
     * This is zero until setEditBackListener finds a LengthFilter, and zero means the length is
     * not checked.
     */
    private int maxLength;
    /**
     * The line count from the last change, used to tell whether the text grew or shrank by lines.
     */
    private int lineCount;

    public CommentNoCopyEditText(Context context) {
        this(context, null);
    }

    public CommentNoCopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new MiaEditText.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before a listener is set is neither cut nor reported.
                if (editBackListener == null) {
                    return;
                }
                // With maxLength 140, the 141st character stays only if OnFontOver returns true;
                // otherwise the extra text is removed.
                if (maxLength > 0 && s.length() > maxLength && !editBackListener.OnFontOver()) {
                    s.delete(maxLength, s.length());
                }
                int lines = getLineCount();
                if (lines != lineCount) {
                    // Passes true when lines were added and false when lines were removed, then
                    // stores the new count.
                    editBackListener.OnLineChange(lines > lineCount);
                    lineCount = lines;
                }
                // Send is reported as visible only when the text has something besides whitespace.
                editBackListener.OnVisibleSend(s.toString().trim().length() > 0);
            }
        });
    }

    /** Turns off long-press selection and the copy/paste menu. */
    public void setCanCopy() {
        setLongClickable(false);
        setTextIsSelectable(false);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here stops the selection action mode, so no copy/paste menu
                // appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /** The XML maxLength filter is taken over here, so going past it reaches OnFontOver. */
    public void setEditBackListener(EditBackListener listener) {
        this.editBackListener = listener;
        List<InputFilter> filters = new ArrayList<InputFilter>();
        // Every other filter is kept in its order; only length filters are dropped, and the last
        // one found sets maxLength. A second call finds no length filter left, so maxLength keeps
        // its earlier value.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                maxLength = ((InputFilter.LengthFilter) filter).getMax();
            } else {
                filters.add(filter);
            }
        }
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A true result from OnBackPressed consumes the released back key; otherwise it goes to
        // super as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && editBackListener != null && editBackListener.OnBackPressed()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
