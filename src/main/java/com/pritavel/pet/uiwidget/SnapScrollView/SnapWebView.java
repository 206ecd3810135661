package com.pritavel.pet.uiwidget.SnapScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SnapWebView extends WebView {
    public SnapWebView(Context context) {
        super(context);
    }

    public SnapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        return getScrollY() + getHeight() >= computeVerticalScrollRange();
    }
}
