/*
 * The TextView draws the span through updateDrawState and clicks it through onClick, which passes
 * the widget on to the single listener if one is set. Both colours are resource ids that
 * DisplayUtils.getColor resolves.
 */
package com.pritavel.pet.uiwidget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

/**
 * Clickable text without underline. The owner sets isPressed while the span is touched, and the
 * pressed colour (if set) is drawn then.
 */
public class MiYaClickSpan extends ClickableSpan {
    public interface OnClickSpanListener {
        void onClickSpan(View v);
    }

    public boolean isPressed;
    private int clickColor = R.color.app_color;
    /**
     * 0 means no pressed colour, so clickColor is used even while the span is pressed.
     */
    private int clickResColor;
    private OnClickSpanListener listener;

    public MiYaClickSpan() {
    }

    public void setClickSpanListener(OnClickSpanListener listener) {
        this.listener = listener;
    }

    public void setClickColor(int colorRes) {
        this.clickColor = colorRes;
    }

    public void setClickResColor(int colorRes) {
        this.clickResColor = colorRes;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClickSpan(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Example: with clickResColor left at 0, a pressed span still draws in clickColor. Once it
        // is set, only isPressed true switches to it.
        ds.setColor(DisplayUtils.getColor(isPressed && clickResColor != 0 ? clickResColor : clickColor));
        ds.setUnderlineText(false);
    }
}
