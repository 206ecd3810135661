/*
 * Fills a checkout payment card from a CheckOutResult: order code, one PayMethodView row per
 * payment platform, a tips line, the amount and the pay button. bind records the platform flagged
 * as selected, and each row reports later user picks back through onPaySelected, which updates
 * selectedPay and unchecks the other rows. The pay button's click handler is supplied from outside
 * through setPayClickListener and can read the current choice through getSelectedPay.
 */
package com.pritavel.pet.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.dto.CheckOutResult;
import com.pritavel.pet.model.PayPLat;
import com.pritavel.pet.uiwidget.PayMethodView;
import com.pritavel.pet.utils.NumberFormatUtils;

import java.util.ArrayList;

public final class CheckoutPayViewHolder implements PayMethodView.PaySelectedListener {

    private View itemView;
    /**
     * Null until bind meets a platform whose isSelected is true or the user picks one; if several
     * are flagged, the last one in the list wins.
     */
    private PayPLat selectedPay;
    private LinearLayout payMethodLayout;
    private TextView tipsText;
    private RelativeLayout tipsLayout;
    private TextView orderCodeText;
    private TextView amountText;
    private TextView payButton;
    private CheckOutResult order;

    /**
     * All child views are looked up once and cast directly, so itemView must come from a layout
     * that contains every id used here.
     */
    public CheckoutPayViewHolder(View itemView) {
        this.itemView = itemView;
        payMethodLayout = (LinearLayout) this.itemView
                .findViewById(R.id.pay_method_linearLayout);
        tipsText = (TextView) this.itemView.findViewById(R.id.pay_tips_textView);
        tipsLayout = (RelativeLayout) this.itemView
                .findViewById(R.id.pay_tips_relativeLayout);
        orderCodeText = (TextView) this.itemView
                .findViewById(R.id.suborder_number_textView);
        amountText = (TextView) this.itemView
                .findViewById(R.id.cart_pay_money_amount);
        payButton = (TextView) this.itemView
                .findViewById(R.id.cart_pay_textView);
    }

    public PayPLat getSelectedPay() {
        return selectedPay;
    }

    public void setPayClickListener(View.OnClickListener listener) {
        payButton.setOnClickListener(listener);
    }

    public void bind(CheckOutResult checkOutResult) {
        order = checkOutResult;
        orderCodeText.setText(ResourceUtils.getString(R.string.pay_detail_ordercodeformat,
                order.super_order_code));
        // list_pay_plat must be non-null; an empty list adds no rows and leaves selectedPay as it
        // was.
        final ArrayList<PayPLat> list_pay_plat = order.list_pay_plat;
        int size = list_pay_plat.size();
        for (int i = 0; i < size; i++) {

            if (list_pay_plat.get(i).isSelected()) {
                selectedPay = list_pay_plat.get(i);
            }
            PayMethodView methodView = new PayMethodView(itemView.getContext());
            methodView.setPayMethod(list_pay_plat.get(i));
            methodView.setPaySelectedListener(this);
            // Each row is appended after whatever children payMethodLayout already holds.
            payMethodLayout.addView(methodView);
        }
        // When the server sends no tip, the generic pay-time tip is used instead, so setTips
        // normally gets text and the tips area stays visible.
        if (TextUtils.isEmpty(checkOutResult.order_success_tips)) {
            setTips(ResourceUtils.getString(R.string.pay_time_tips));
        } else {
            setTips(checkOutResult.order_success_tips);
        }
        // The amount is written only for a positive deal_price; zero or a negative price leaves
        // the amount text as it was.
        if (order.deal_price > 0.0F) {
            amountText.setText("".concat(NumberFormatUtils.formatDecimal(order.deal_price)));
        }
        payButton.setText(R.string.realPayMoney);
        payButton.setEnabled(true);
        payButton.setText(ResourceUtils.getString(R.string.realPayMoney));

    }

    /**
     * A null or empty tip hides the whole tips layout instead of showing a blank line; nothing in
     * this method makes the layout visible again.
     */
    public void setTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaySelected(PayPLat PPlat) {
        selectedPay = PPlat;
        int childCount = payMethodLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast relies on payMethodLayout holding only PayMethodView children, which is all
            // bind adds.
            PayMethodView methodView = (PayMethodView) payMethodLayout.getChildAt(i);
            if (selectedPay != methodView.getPayMethod()) {
                methodView.setCheckBoxUnChecked();
            }
        }
    }
}
