/*
 * Horizontal LinearLayoutManager for the special-systems sale list. It sets its own height from
 * one inflated item_like_promote view and takes its width from the parent's spec.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

final class SaleItemLayoutManager extends LinearLayoutManager {
    private Integer itemHeight;
    final SpecialSystemsHolder host;
    final Context context;
    /**
     * The first context goes to the parent constructor and the third is used for inflation; host
     * is stored but not read here.
     */
    SaleItemLayoutManager(SpecialSystemsHolder host, Context context, Context context2) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        this.host = host;
        this.context = context2;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // The height is measured once and cached, so later passes skip the inflation.
        if(itemHeight==null) {
            View viewHeight = LayoutInflater.from(context).inflate(R.layout.item_like_promote, null);
            itemHeight = DisplayUtils.getViewHeight(viewHeight);
        }
        int height = itemHeight;
        setMeasuredDimension(width, height);
    }
}
