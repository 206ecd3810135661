/*
 * Shows the money summary of one child order: the total, reduction, freight and coupon amounts,
 * and a pay line whose amount is drawn in the app color. setData formats each amount with
 * NumberFormatUtils.formatDecimal and does nothing when the order is null.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYOrder_child_infos;
import com.pritavel.pet.utils.NumberFormatUtils;

public class OrderDetailFooterItem extends LinearLayout {
    private TextView mCheckOutPrice;
    private TextView mReducePrice;
    private TextView mFreePrice;
    private TextView mTotalPrice;
    private TextView mCouponPrice;

    public OrderDetailFooterItem(Context context) {
        super(context);
        initview();
    }

    public OrderDetailFooterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    @TargetApi(11)
    public OrderDetailFooterItem(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview();
    }

    @TargetApi(21)
    public OrderDetailFooterItem(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initview();
    }

    /**
     * The layout is inflated straight into this view, so the vertical orientation set next applies
     * to the inflated children.
     */
    private void initview() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_checkout_item, this);
        setOrientation(LinearLayout.VERTICAL);
        mCheckOutPrice = (TextView) findViewById(R.id.checkprice);
        mReducePrice = (TextView) findViewById(R.id.reduceprice);
        mFreePrice = (TextView) findViewById(R.id.freeprice);
        mTotalPrice = (TextView) findViewById(R.id.totalprice);
        mCouponPrice = (TextView) findViewById(R.id.coupon_price);
    }

    public void setData(final MYOrder_child_infos orderinfo) {
        if (orderinfo != null) {
            mTotalPrice.setText("".concat(NumberFormatUtils.formatDecimal(orderinfo.sale_price)));
            mReducePrice.setText("".concat(NumberFormatUtils.formatDecimal(orderinfo.reduce_price)));
            mFreePrice.setText("".concat(NumberFormatUtils.formatDecimal(orderinfo.freight_price)));
            mCouponPrice.setText("".concat(NumberFormatUtils.formatDecimal(orderinfo.coupon_price)));
            // The formatted pay amount is inserted into the order_detail_checkoutprice string.
            // SpanUtils then colors only the part of that sentence matching price, so the
            // surrounding words keep their normal color.
            String price = "".concat(NumberFormatUtils.formatDecimal(orderinfo.pay_price));
            String sprice = ResourceUtils.getString(R.string.order_detail_checkoutprice, price);
            // The span is built from the exact price text, so it must match the text inserted into
            // sprice or the wrong part is colored.
            mCheckOutPrice.setText(new SpanUtils.Builder(sprice, price).setColor(R.color.app_color).build());
        }
    }
}
