/*
 * Two-column product row. The constructor replaces the inflated layout's children with two
 * ProductSmallViewHolder views separated by a 10dp spacer, and bindData fills them from the first
 * two items of a list. bindDataWithPadding picks the row's padding and then delegates to bindData.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSaleItemInfo;

import java.util.ArrayList;

/**
 * 商品 Item 大视图，包含左右的小视图
 */
public final class SaleRowViewHolder {
    private ProductSmallViewHolder rightItem;
    private LinearLayout rootLayout;
    private ProductSmallViewHolder leftItem;

    public SaleRowViewHolder(Context context) {
        this.rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_product_sale, null);
        // One params object, width 0 with weight 1, is shared by both columns so they split the
        // width left after the spacer equally.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).weight = 1f;
        int dp10 = DisplayUtils.dp2px(10f);
        // Any views the layout file defines are removed; only the three children added below
        // remain.
        this.rootLayout.removeAllViews();
        this.leftItem = new ProductSmallViewHolder(context);
        leftItem.getView().setLayoutParams(params);
        this.rootLayout.addView(leftItem.getView());
        // Plain empty view used as a 10dp horizontal gap between the columns.
        View splitLineView = new View(context);
        this.rootLayout.addView(splitLineView, dp10, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rightItem = new ProductSmallViewHolder(context);
        this.rightItem.getView().setLayoutParams(params);
        this.rootLayout.addView(rightItem.getView());
    }

    public final View getView() {

        return this.rootLayout;
    }

    public final void bindData(ArrayList<MYData> mySaleItems) {
        if (mySaleItems == null) {
            this.rootLayout.setVisibility(View.GONE);
        } else {
            this.rootLayout.setVisibility(View.VISIBLE);
            // Both columns start invisible, not gone, so a column left unfilled still keeps its
            // half of the row.
            this.leftItem.getView().setVisibility(View.INVISIBLE);
            this.rightItem.getView().setVisibility(View.INVISIBLE);
            if (mySaleItems.size() > 0) {
                // Items beyond the second are ignored, and each bound item must be an
                // MYSaleItemInfo for the cast.
                this.leftItem.bind((MYSaleItemInfo) mySaleItems.get(0));
            }
            if (mySaleItems.size() > 1) {
                rightItem.bind((MYSaleItemInfo) mySaleItems.get(1));
            }
        }
    }

    public final void bindDataWithPadding(ArrayList<MYData> mySaleItems, int padding) {
        int dp10 = DisplayUtils.dp2px(10f);
        // padding is only compared with zero: 0 gives 10dp on all sides, and any other value sets
        // the top padding to 0.
        if (padding == 0) {
            this.rootLayout.setPadding(dp10, dp10, dp10, dp10);
        } else {
            this.rootLayout.setPadding(dp10, 0, dp10, dp10);
        }
        bindData(mySaleItems);
    }
}
