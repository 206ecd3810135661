/*
 * Pager adapter that shows one page of selectable labels per title. Each page is inflated on
 * demand with a FlowLayout, driven by a LabelAdapter filled from the labels mapped to that title.
 * The page view is kept by position so destroyItem can remove it. The label map stays reachable to
 * LabelSelectListener, which counts selections across all pages.
 */
package com.pritavel.pet.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.commons.widget.FlowLayout;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYLabel;

import java.util.ArrayList;
import java.util.HashMap;

public final class LabelPagerAdapter extends PagerAdapter {
    HashMap<String, ArrayList<MYLabel>> labelsByTitle;
    private String[] titles;
    /**
     * Indexed by page position and sized once from the titles array.
     */
    private View[] pageViews;//所有页面的集合

    public LabelPagerAdapter(HashMap<String, ArrayList<MYLabel>> labelsByTitle, String[] strings) {
        this.labelsByTitle = labelsByTitle;
        this.titles = strings;
        pageViews = new View[strings.length];
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object o) {
        viewGroup.removeView(pageViews[i]);
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return titles[i];
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // A fresh page is built each time, replacing any view stored earlier for this position.
        View pageView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_label_list_item, null);
        FlowLayout flowLayout = (FlowLayout) pageView.findViewById(R.id.tagNoSelected);
        LabelAdapter selector = new LabelAdapter(viewGroup.getContext(), flowLayout, R.layout.layout_recommend_tag_selector);
        selector.setOnItemSelectListener(new LabelSelectListener(this,selector));
        
        ArrayList<MYLabel> list = labelsByTitle.get(titles[i]);
        selector.addHomeData(list);
        selector.notifyDataSetChangedOptimalStrategy();
        
        pageViews[i] = pageView;
        viewGroup.addView(pageView);
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // The page view itself is the key object.
        return view == o;
    }
}
