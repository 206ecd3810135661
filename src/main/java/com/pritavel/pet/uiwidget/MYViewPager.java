/*
 * A ViewPager whose swipe paging stays off until enableLeftRightScroll(true) is called. While
 * paging is off, both touch hooks return false, so pages change only through setCurrentItem.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MYViewPager extends ViewPager {

    private boolean mEnableScrolled = false;

    public MYViewPager(Context context) {
        this(context, null);
    }

    public MYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableLeftRightScroll(boolean enableScroll) {
        mEnableScrolled = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false means the pager never takes the gesture from its children.
        if (!mEnableScrolled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(arg0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnableScrolled) {
            // Returning false leaves the event unconsumed, so it passes back up to the parent.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

}
