/*
 * Wraps a ProductItem and the SplitBar line below it for one product in an order detail. setData
 * passes non-null product info to the inner item, and the two setBottomLine methods show or hide
 * the bar.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYOrderProductInfo;

public class OrderDetailProductItem extends LinearLayout {

    private ProductItem mItem;
    private SplitBar mBar;

    public OrderDetailProductItem(Context context) {
        super(context);
        initView();
    }

    public OrderDetailProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public OrderDetailProductItem(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public OrderDetailProductItem(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_product_item, this);
        setOrientation(LinearLayout.VERTICAL);
        mItem = (ProductItem) findViewById(R.id.productItem);
        mBar = (SplitBar) findViewById(R.id.bottomLine);
    }

    /**
     * Only toggles visibility; the bar keeps its current show mode, including top_mid if
     * setBottomLine2 set it earlier.
     */
    public void setBottomLine(boolean show) {
        mBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    /**
     * Like setBottomLine, but it also switches the bar to SplitBarMode.top_mid, even when hiding
     * it.
     */
    public void setBottomLine2(boolean show) {
        mBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mBar.setShowMode(SplitBar.SplitBarMode.top_mid);
    }

    /**
     * A null argument leaves the previous product shown.
     */
    public void setData(final MYOrderProductInfo data) {
        if (data != null) {
            mItem.setData(data);
        }
    }

}
