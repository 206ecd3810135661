/*
 * Reports the soft keyboard to one optional listener by reading this layout's own size changes,
 * which happen when the window resizes around the keyboard.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells when the soft keyboard shows or hides, judged from its own height
 * shrinking or growing by more than a quarter of the screen.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private IOnKeyboardStateChangedListener listener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: on a 1920-pixel-high display the threshold is 480. A height drop from 1700 to
        // 1000 (700) reports SHOW, a rise back reports HIDE, and a 300-pixel change reports
        // nothing.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // The first measure has oldh 0 and is never reported, and any call where the width also
        // changed is ignored, so only height-only changes count.
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (oldh - h > threshold) {
            listener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > threshold) {
            listener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
        }
    }
}
