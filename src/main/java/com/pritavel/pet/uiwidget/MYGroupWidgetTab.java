/*
 * Keeps a row of equal-width TextView tabs and one ViewPager in step. initData stores the titles
 * and pager, subscribes to page changes and builds the tabs. A tap goes through manuChangePager,
 * which turns the pager and marks the tab. A swipe reaches the same select step through
 * onPageSelected. The marked index is kept in current, so it survives a rebuild.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

/**
 * Row of title tabs bound to a ViewPager: a tap turns the pager, and a page change marks its tab.
 */
public class MYGroupWidgetTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    private String[] titles;
    private ViewPager pager;
    /**
     * Caps how many titles get a tab; the default shows every title.
     */
    private int maxTab = Integer.MAX_VALUE;
    /**
     * Index last passed to select; buildTabs re-applies it after rebuilding the tabs.
     */
    private int current;

    public MYGroupWidgetTab(Context context) {
        this(context, null);
    }

    public MYGroupWidgetTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The listener is removed from any earlier pager first, so that pager can no longer move the
     * marks. The pager given here must not be null.
     */
    public void initData(String[] titles, ViewPager pager) {
        this.titles = titles;
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        buildTabs();
    }

    public void setMaxTab(int maxTab) {
        this.maxTab = maxTab;
        buildTabs();
    }

    public void manuChangePager(int index) {
        if (pager != null) {
            pager.setCurrentItem(index);
        }
        select(index);
    }

    private void buildTabs() {
        removeAllViews();
        if (titles == null) {
            return;
        }
        // With 5 titles and maxTab 3 only tabs 0 to 2 are built. Each tab has width 0 and weight
        // 1, so the tabs share the row evenly.
        for (int i = 0; i < Math.min(titles.length, maxTab); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, DisplayUtils.dp2px(10), 0, DisplayUtils.dp2px(10));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    manuChangePager(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // If current is at or past the new tab count, no tab ends up marked.
        select(current);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because buildTabs adds only TextViews.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(DisplayUtils.getColor(i == index ? R.color.app_color : R.color.color_3));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
