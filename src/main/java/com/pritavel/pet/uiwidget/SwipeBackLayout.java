/*
 * Adds swipe-to-go-back to an activity by moving its content view into a SlidingPaneLayout. A
 * blank view sits beneath it at index 0, and the moved content is at index 1. While the pane
 * slides, onPanelSlide stores the offset and triggers a redraw. drawChild then paints a left-edge
 * shadow that fades as the offset grows. Once the pane is fully open, the activity finishes
 * without a transition. Whether sliding is allowed is written into the pane through reflection,
 * and onMeasure writes it again after each measure pass.
 */
package com.pritavel.pet.uiwidget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pritavel.pet.R;

import java.lang.reflect.Field;

/**
 * 在activity的 onCreate() 加上下面一段代码
 * SwipeBackLayout layout = new SwipeBackLayout(this);
 * layout.attachToActivity(this);
 */
public class SwipeBackLayout extends FrameLayout implements SlidingPaneLayout.PanelSlideListener {

    private float mSlideOffset;

    private static final int FULL_ALPHA = 255;

    private Drawable mShadowLeft;

    private Activity mActivity;

    private SlidingPaneLayout mSlidingPaneLayout;

    private Rect mTmpRect;

    private boolean mIsSwipeEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
        mSlidingPaneLayout = new SlidingPaneLayout(context);
        mSlidingPaneLayout.setPanelSlideListener(this);
        // A transparent fade color stops the pane from tinting the blank view while the content
        // slides away.
        mSlidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

        this.addView(mSlidingPaneLayout);

        // 使用反射去除覆盖阴影
        try {
            // Reflection failures are only printed, so the layout still works with the library
            // defaults.
            Field f_overHang = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            f_overHang.setAccessible(true);
            f_overHang.set(mSlidingPaneLayout, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mShadowLeft = getResources().getDrawable(R.drawable.swipe_back_shadow_left);
    }

    private void drawShadow(Canvas canvas) {
        if (mTmpRect == null) {
            mTmpRect = new Rect();
        }
        // Child 1 is the activity content added in attachToActivity, so this must only run after
        // attaching.
        mSlidingPaneLayout.getChildAt(1).getHitRect(mTmpRect);
        mShadowLeft.setBounds(mTmpRect.left - mShadowLeft.getIntrinsicWidth(), mTmpRect.top, mTmpRect.left, mTmpRect.bottom);
        // The shadow fades as the pane opens. For example, an offset of 0.4 gives an alpha of 255
        // × 0.6 = 153.
        mShadowLeft.setAlpha((int) (FULL_ALPHA * (1.0 - mSlideOffset)));
        mShadowLeft.draw(canvas);
    }

    /**
     * 把Activity的内容视图移入可滑动的面板中
     *
     * @param activity
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's window background so the moved content can keep it once it is no
        // longer inside the window's own background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        View decorView = new View(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.setLayoutParams(lp);
        mSlidingPaneLayout.addView(decorView, 0);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the activity's content root. It is removed before being
        // re-added, because a view can have only one parent.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        mSlidingPaneLayout.addView(decorChild, 1);
        decor.addView(this);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        final boolean isContentView = child == mSlidingPaneLayout;
        // No shadow is drawn while the pane is closed (offset 0).
        if (isContentView && mSlideOffset > 0) {
            drawShadow(canvas);
        }

        return drawChild;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Exceptions from measuring or from setting the flag are printed and swallowed, which
            // can leave this view without a measured size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 先调用super再设置
            setSwipeEnable(mIsSwipeEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPanelClosed(View arg0) {
        // ignore
    }

    @Override
    public void onPanelOpened(View arg0) {
        // A fully opened pane means the swipe finished. Finishing with a 0,0 transition avoids a
        // second exit animation after the slide.
        if (mActivity != null) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onPanelSlide(View arg0, float slideOffset) {
        mSlideOffset = slideOffset;
        invalidate();
    }

    /**
     * 设置滑动返回功能是否启用
     *
     * @param enable
     */
    public void setSwipeEnable(boolean enable) {
        try {
            // The flag is stored first, so onMeasure reapplies it even if the reflective write
            // fails.
            mIsSwipeEnable = enable;
            Field f_overHang = mSlidingPaneLayout.getClass().getDeclaredField("mCanSlide");
            f_overHang.setAccessible(true);
            f_overHang.set(mSlidingPaneLayout, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
