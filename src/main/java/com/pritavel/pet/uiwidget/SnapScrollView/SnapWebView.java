/*
 * A WebView that answers SnapPageLayout's edge checks from its own scroll offset.
 */
package com.pritavel.pet.uiwidget.SnapScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SnapWebView extends WebView implements SnapPageLayout.SnapPageContent {
    public SnapWebView(Context context) {
        super(context);
    }

    public SnapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean isAtBottom() {
        // computeVerticalScrollRange gives the height of the rendered content, so the end is
        // reached when the visible bottom edge meets it.
        return getScrollY() + getHeight() >= computeVerticalScrollRange();
    }
}
