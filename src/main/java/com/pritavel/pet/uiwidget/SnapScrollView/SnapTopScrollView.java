/*
 * A ScrollView that answers SnapPageLayout's edge checks from its own scroll offset.
 */
package com.pritavel.pet.uiwidget.SnapScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SnapTopScrollView extends ScrollView implements SnapPageLayout.SnapPageContent {
    public SnapTopScrollView(Context context) {
        super(context);
    }

    public SnapTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean isAtBottom() {
        // With no child there is nothing to scroll, so it counts as at the bottom. Otherwise the
        // visible bottom edge is compared with the child's measured height.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }
}
