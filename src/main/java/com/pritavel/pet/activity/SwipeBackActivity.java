/*
 * A base activity that adds swipe-to-go-back unless the concrete class carries DisableSwipeBack.
 * When swipe is on, onCreate makes the window and decor backgrounds transparent and creates a
 * SwipeBackLayout, and onPostCreate attaches it once the subclass has set its content.
 * setViewPagerForSwipeBack ties swipe-back to a pager's first page.
 */
package com.pritavel.pet.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.pritavel.pet.uiwidget.SwipeBackLayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SwipeBackActivity extends FragmentActivity {
    private SwipeBackLayout swipeBackLayout;
    private boolean swipeEnabled;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// An IllegalArgumentException thrown while a touch is dispatched is swallowed, and the
    	// event is reported as not handled.
    	try{
            return super.dispatchTouchEvent(ev);
    	}catch(IllegalArgumentException e){}
    	return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getAnnotation can see DisableSwipeBack because it has RUNTIME retention. Only the
        // concrete class counts, because the annotation is not marked @Inherited.
        swipeEnabled = getClass().getAnnotation(DisableSwipeBack.class) == null;

        if (swipeEnabled) {
            // 全透明的Background
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // 清空DecorView的Background
            getWindow().getDecorView().setBackgroundDrawable(null);

            swipeBackLayout = new SwipeBackLayout(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after the subclass's onCreate, so the layout wraps content that is already
        // set.
        if(swipeEnabled)
        swipeBackLayout.attachToActivity(this);
    }

    public void setSwipeBackEnable(boolean enable) {
        // Does nothing when the annotation turned swipe-back off, because no layout was created
        // then.
        if (swipeBackLayout != null)
            swipeBackLayout.setSwipeEnable(enable);
    }

    /** Swipe-back works only while the pager shows its first page. */
    public void setViewPagerForSwipeBack(ViewPager pager) {
        setSwipeBackEnable(pager.getCurrentItem() == 0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSwipeBackEnable(position == 0);
            }
        });
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface DisableSwipeBack
    {
    }
}
