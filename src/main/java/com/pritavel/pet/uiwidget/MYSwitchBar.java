/*
 * Builds a horizontal row of equal-width tabs from a string array and links it to a ViewPager.
 * Each tab is a FrameLayout whose child 0 is a centred TextView and whose child 1 is a
 * bottom-centred indicator ImageView that is shown only on the selected tab. Call the colour and
 * indicator setters before initSwitchBar, because their values are read only while the tabs are
 * built. The field oldSelectView holds the highlighted tab. A tap moves the highlight and sets the
 * pager's current item to the index stored in the tab's tag. The page-change callbacks have empty
 * bodies, so the highlight changes only on taps.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;

public class MYSwitchBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    FrameLayout oldSelectView;

    /**
     * Drawable resource id given to every tab's indicator ImageView when initSwitchBar runs.
     * Changing it afterwards does not affect tabs that already exist.
     */
    private int mIndicatorDrawable = R.drawable.icon_red_arrow_up;
    /**
     * These are colour resource ids, not ARGB values. Each use resolves them through
     * getResources().getColor.
     */
    int mTextSelectColor = R.color.app_color;
    int mTextUnSelectColor = R.color.color_3;

    /**
     * Both arguments are colour resource ids. They apply only to tabs built by a later
     * initSwitchBar call and to later taps on existing tabs.
     */
    public void setTextSelectorColor(int selectColorId, int unSelectColorId) {
        mTextSelectColor = selectColorId;
        mTextUnSelectColor = unSelectColorId;
    }

    public void setmIndicatorDrawable(int mIndicatorDrawable) {
        this.mIndicatorDrawable = mIndicatorDrawable;
    }

    Context context;

    public MYSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MYSwitchBar(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rebuilds every tab from item, in array order. Tab i maps to pager page i, so item.length
     * should match the pager's page count.
     */
    public void initSwitchBar(final String[] item, final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clearing first means a repeated call replaces the tabs instead of appending to them.
        this.removeAllViews();
        // Zero width with weight 1 splits the bar's width equally. For example, three items each
        // get one third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        params.weight = 1F;
		
		/*
         * layout params
         */
        FrameLayout.LayoutParams selectViewParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // An empty array creates no tabs and leaves oldSelectView as it was before the call.
        for (int i = 0; i < item.length; i++) {
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(params);
            TextView textView = new TextView(context);
            layout.addView(textView, layoutParams);

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(mIndicatorDrawable);
            imageView.setVisibility(View.GONE);
            layout.addView(imageView, selectViewParams);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            textView.setTextColor(context.getResources().getColor(
                    mTextUnSelectColor));
            textView.setText(item[i]);
            // The first tab always starts highlighted, whatever page the pager is currently
            // showing.
            if (i == 0) {
                oldSelectView = layout;
                ((TextView) oldSelectView.getChildAt(0)).setTextColor(context
                        .getResources().getColor(mTextSelectColor));
                oldSelectView.getChildAt(1).setVisibility(View.VISIBLE);
            }

            // The tag holds the boxed index, which onClick casts back to Integer for
            // setCurrentItem.
            layout.setTag(i);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing, and the pager is not
                    // told to move.
                    if (v != oldSelectView) {
                        ((TextView) ((FrameLayout) v).getChildAt(0))
                                .setTextColor(context.getResources().getColor(
                                        mTextSelectColor));
                        ((FrameLayout) v).getChildAt(1).setVisibility(
                                View.VISIBLE);
                        ((TextView) oldSelectView.getChildAt(0))
                                .setTextColor(context.getResources().getColor(
                                        mTextUnSelectColor));
                        oldSelectView.getChildAt(1).setVisibility(View.GONE);
                        // The new tab is recorded before the pager moves, so the next tap compares
                        // against the correct tab.
                        oldSelectView = (FrameLayout) v;
                        MYSwitchBar.this.viewPager
                                .setCurrentItem((Integer) v.getTag());
                    }
                }
            });
            addView(layout);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }
}
