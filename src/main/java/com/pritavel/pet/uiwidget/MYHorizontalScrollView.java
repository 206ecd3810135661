/*
 * A horizontal scroll view whose every constructor creates its single child, a horizontal
 * LinearLayout that fills it. Callers add items to getContainer(), not to the scroll view.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class MYHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout mContainer;

    public MYHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public MYHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MYHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MYHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        mContainer = new LinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView accepts only one direct child and throws IllegalStateException on a
        // second, so the row of items lives inside this container.
        addView(mContainer, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    public LinearLayout getContainer(){
        return mContainer;
    }
}
