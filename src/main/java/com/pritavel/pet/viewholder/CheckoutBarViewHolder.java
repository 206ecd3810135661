/*
 * Drives the checkout bar: a fixed pay-online label that takes the pay click listener, and an
 * amount text set either from a raw float or from a MYCheckoutTotal's pay_price.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYCheckoutTotal;
import com.pritavel.pet.utils.NumberFormatUtils;

public final class CheckoutBarViewHolder {

    private View rootView;

    private TextView payAmountText;

    private TextView payText;

    public CheckoutBarViewHolder(View rootView) {
        this.rootView = rootView;
        payAmountText = (TextView) this.rootView.findViewById(R.id.cart_pay_money_amount);
        payText = (TextView) this.rootView.findViewById(R.id.cart_pay_textView);
        // The label text is set once here; nothing else in this class changes it.
        payText.setText(rootView.getContext().getString(R.string.pay_online));
    }

    public final void setPayAmount(float payAmount) {
        // Shows ¥ followed by the formatDecimal output; bindTotal produces the same text from
        // pay_price.
        payAmountText.setText("¥".concat(NumberFormatUtils.formatDecimal(payAmount)));
    }

    public final void setPayClickListener(View.OnClickListener payClickListener) {
        payText.setOnClickListener(payClickListener);
    }

    public final void bindTotal(MYCheckoutTotal total) {
        payAmountText.setText("¥".concat(NumberFormatUtils.formatDecimal(total.pay_price)));
    }
}
