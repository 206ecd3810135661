/*
 * Inflates the header shown after a successful payment and exposes its root view for the caller to
 * attach. It writes the paid amount and lets the caller set listeners for the continue-shopping
 * and view-order-detail texts.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.utils.NumberFormatUtils;

public final class ProductSuccessHeader{
	private TextView payAmountText;
	private TextView viewOrderDetailText;
	private TextView continueShoppingText;
	@SuppressWarnings("unused")
	private TextView payTipsText;
	@SuppressWarnings("unused")
	private LinearLayout payTipsLayout;
	private View rootView;

	public ProductSuccessHeader(Context context){
		rootView = LayoutInflater.from(context).inflate(R.layout.pay_success_header, null);
		payAmountText = (TextView) rootView.findViewById(R.id.pay_money_amount);
		continueShoppingText = (TextView) rootView.findViewById(R.id.continue_shopping_textView);
		viewOrderDetailText = (TextView) rootView.findViewById(R.id.view_order_detail);
		payTipsText = (TextView) rootView.findViewById(R.id.pay_success_tips);
		payTipsLayout = (LinearLayout) rootView.findViewById(R.id.pay_success_tips_linearLayout);

	}

	public final View getRootView() {
		return rootView;
	}

	public final void setPayAmount(double payNeed){
		// Negative amounts are clamped to 0 before formatting, so the text never shows a minus
		// price.
		if(payNeed < 0){
			payNeed = 0;
		}
		String strString = ResourceUtils.getString(R.string.success_pay);
		String string = NumberFormatUtils.formatDecimal(payNeed);
		// The text is the success_pay string, a space, a yen sign and the formatted amount;
		// SpanUtils.Builder colors part of it with app_color.
		payAmountText.setText(new SpanUtils.Builder(strString + " " + "¥"+ string ,5).setColor(R.color.app_color).build());
	}

	/**
	 * Passing null removes any earlier listener, as View.setOnClickListener does.
	 */
	public final void setContinueShoppingListener(android.view.View.OnClickListener continueShoppingListener) {
		continueShoppingText.setOnClickListener(continueShoppingListener);
	}

	public final void setViewOrderDetailListener(android.view.View.OnClickListener viewOrderDetailListener) {
		viewOrderDetailText.setOnClickListener(viewOrderDetailListener);
	}
}
