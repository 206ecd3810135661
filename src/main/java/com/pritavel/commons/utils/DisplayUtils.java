/*
 * Converts between dp, sp and pixels and measures views, using the Resources and DisplayMetrics of
 * the Context in ContextHolder, so that Context must be set before any call.
 */
package com.pritavel.commons.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.pritavel.commons.ContextHolder;

public final class DisplayUtils {

    public static int getDimenPixelSize(final int id) {
        return ContextHolder.getContext().getResources().getDimensionPixelSize(id);
    }

    public static int getColor(final int color) {
        return ContextHolder.getContext().getResources().getColor(color);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return ContextHolder.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
     * px. dp2px computes the same value.
     */
    public static int dip2px(final float dpValue) {
        final float scale = getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp → px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dp2px(final float dpValue) {
        final float scale = getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Inverse of dp2px with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5, truncated to
     * 3 dp.
     */
    public static int px2dp(final float pxValue) {
        final float scale = getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * sp → px
     *
     * @param spValue sp值
     * @return px值
     */
    public static int sp2px(final float spValue) {
        // Uses scaledDensity, which also includes the user's font size setting, so sp values
        // follow that setting while dp values do not.
        final float fontScale = getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 测量view后获取其宽度
     */
    public static int getViewWidth(final View view) {
        // Both specs are UNSPECIFIED, so the result is the view's desired width with no parent
        // limit, even before it is laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * 按屏幕宽度测量view后获取其高度
     */
    public static int getViewHeight(final View view) {
        int viewHeight = 0;
        if (view != null) {
            final DisplayMetrics displayMetrics = ContextHolder.getContext().getResources().getDisplayMetrics();
            final int screenWidth = displayMetrics.widthPixels;// 屏幕宽度

            // Width is fixed to the full screen width and height left UNSPECIFIED, so the view
            // reports the height its content takes at screen width; a null view gives 0.
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            viewHeight = view.getMeasuredHeight();
        }
        return viewHeight;
    }

    /**
     * view不为空且为VISIBLE时返回true
     */
    public static boolean isVisible(final View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 滚动listview到底部
     */
    public static void scrollToBottom(final ListView listView) {
        listView.smoothScrollToPosition(listView.getCount() - 1);
    }
}
