/*
 * Centered vertical view for an empty order list, with a main message taken from a string resource
 * and an optional tip line.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;

public class OrderEmptyView extends LinearLayout {
    private TextView mEmpty;
    private TextView mOrderTip;

    public OrderEmptyView(Context context) {
        this(context, null);
    }

    public OrderEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.order_empty, this);
        mEmpty = (TextView) findViewById(R.id.emptylist);
        mOrderTip = (TextView) findViewById(R.id.order_tip);
    }

    /**
     * resid must be a valid string resource. The tip line is hidden when orderTip is null or
     * empty, so callers pass null when there is no tip.
     */
    public void setText(int resid, String orderTip) {
        mEmpty.setText(getContext().getString(resid));
        mOrderTip.setText(orderTip);
        mOrderTip.setVisibility(TextUtils.isEmpty(orderTip) ? View.GONE : View.VISIBLE);
    }

}
