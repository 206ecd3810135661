/*
 * Renders the top of an order-detail page from an MYRespOrderDetail. It shows an optional invoice
 * row, an optional logistics row that opens the logistics page, the delivery address block and the
 * order number. setData keeps the response in data, which the logistics click handler reads later,
 * and shows or hides each block by whether its source field is present. Phone and ID numbers
 * arrive Base64-encoded and are decoded with CodecUtil before they go into the format strings.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.widget.MiaTextView;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYRespOrderDetail;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.PageNavigator;

public class OrderDetailHeaderItem extends LinearLayout {
    private View mAddressLay;
    private View mWuliuLay;
    private View mCouponLay;
    private TextView mWuliuAddress;
    private TextView mWuliuDate;
    private MiaTextView mAddress;
    private TextView mOrderCode;
    /**
     * Package-private; holds the last response given to setData, and each logistics click reads
     * it.
     */
    MYRespOrderDetail data;
    private TextView mCouponInfo;

    public OrderDetailHeaderItem(Context context) {
        super(context);
        initView();

    }

    public OrderDetailHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public OrderDetailHeaderItem(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public OrderDetailHeaderItem(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_address_item, this);
        setOrientation(LinearLayout.VERTICAL);
        mOrderCode = (TextView) findViewById(R.id.orderdetail_tv_orderno);
        mWuliuLay = findViewById(R.id.wuliulay);
        mWuliuAddress = (TextView) findViewById(R.id.orderdetail_tv_saddress);
        mWuliuDate = (TextView) findViewById(R.id.orderdetail_tv_date);
        mAddressLay = findViewById(R.id.addreelay);
        mAddress = (MiaTextView) findViewById(R.id.address);
        mCouponLay = findViewById(R.id.couponlay);
        mCouponInfo = (TextView) findViewById(R.id.couponinfo);

        // The handler reads data when the click happens, not when it is attached, so it uses the
        // order code from the latest setData.
        mWuliuLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openLogistics(getContext(), data.order_info.order_code);
            }
        });

    }


    public void setData(MYRespOrderDetail data) {
        this.data = data;
        if (data != null) {

            // The invoice row is hidden when invoice_title is null or empty; otherwise the title
            // is put into the couponformat string.
            if (TextUtils.isEmpty(data.invoice_title)) {
                mCouponLay.setVisibility(View.GONE);
            } else {
                mCouponLay.setVisibility(View.VISIBLE);
                mCouponInfo.setText(ResourceUtils.getString(R.string.order_detail_header_couponformat, data.invoice_title));
            }

            // The logistics row appears only when express_simple_info is present, showing
            // change_time as the date and change_remark as the place text.
            if (data.express_simple_info == null) {
                mWuliuLay.setVisibility(View.GONE);
            } else {
                mWuliuLay.setVisibility(View.VISIBLE);
                mWuliuDate.setText(data.express_simple_info.change_time);
                mWuliuAddress.setText(data.express_simple_info.change_remark);
            }


            if (data.order_info == null) {
                mAddressLay.setVisibility(View.GONE);
            } else {
                mAddressLay.setVisibility(View.VISIBLE);
                // The format depends on the decoded ID number: an empty result uses addressformat2
                // with the consignee, decoded phone and address; otherwise addressformat adds the
                // decoded ID between the phone and the address.
                if (TextUtils.isEmpty(CodecUtil.decodeBase64(data.order_info.id_number))) {
                    String text = ResourceUtils.getString(R.string.order_detail_header_addressformat2, data.order_info.dst_consignee,
                            CodecUtil.decodeBase64(data.order_info.dst_mobile), data.order_info.dst_address);
                    mAddress.setText(text);
                } else {
                    String text = ResourceUtils.getString(R.string.order_detail_header_addressformat, data.order_info.dst_consignee,
                            CodecUtil.decodeBase64(data.order_info.dst_mobile),
                            CodecUtil.decodeBase64(data.order_info.id_number),
                            data.order_info.dst_address);
                    mAddress.setText(text);
                }
            }
            // The order number is set only when order_info exists; without it the text view keeps
            // whatever it showed before.
            if (data.order_info != null) {
                String s = ResourceUtils.getString(R.string.order_detail_ordercodeformat, data.order_info.order_code);
                mOrderCode.setText(s);
            }
        }
    }
}
