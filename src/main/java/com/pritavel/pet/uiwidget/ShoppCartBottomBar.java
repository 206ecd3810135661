/*
 * A cart footer showing total, payable and discount amounts, with a select-all box and a checkout
 * button. updateData fills the amounts and decides which controls are enabled. Tapping the box
 * shows a loading indicator while a request sets the check state of every cart item, then reports
 * the result to the cart listener. Tapping checkout calls the listener's onGotoCheckout. The box's
 * selected flag is never flipped by a tap; it changes only when updateData is called again.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.adapter.CartAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.ShoppCartTotalInfo;
import com.pritavel.pet.utils.NumberFormatUtils;

public class ShoppCartBottomBar extends RelativeLayout implements View.OnClickListener {

	public TextView checkBox;
	public Button checkout;
	public TextView totalPrice_textView;
	public TextView payPrice_textView;
	public TextView reducePrice_textView;

	public ShoppCartBottomBar(Context context) {
		super(context);
		init();
	}

	public ShoppCartBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShoppCartBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public ShoppCartBottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.cart_bottom_bar, this);

		checkBox = (TextView) findViewById(R.id.checkBox);
		checkout = (Button) findViewById(R.id.checkout);
		totalPrice_textView = (TextView) findViewById(R.id.totalPrice_textView);
		reducePrice_textView = (TextView) findViewById(R.id.reducePrice_textView);
		payPrice_textView = (TextView) findViewById(R.id.payPrice_textView);

		checkout.setOnClickListener(this);
		checkBox.setOnClickListener(this);

		// Both controls stay disabled until updateData enables them, so taps before the first
		// totals do nothing.
		checkout.setEnabled(false);
		checkBox.setEnabled(false);
	}
	
	/**
	 * The loading indicator appears only when the host context is a BaseActivity; each branch's
	 * onRequestFinish dismisses it under the same check.
	 */
	private void onCheckBox(boolean selected) {
		if (getContext() instanceof BaseActivity) {
			((BaseActivity) getContext()).showDefaultLoading();
		}
		// A box selected at tap time sends 0 and, on success, reports "1"; an unselected box sends
		// 1 and reports "0". Only a response code of 200 reaches the listener.
		if (selected) {
			CartApi.setAllChecked(0, new ApiCallback<BaseDTO>() {
				@Override
				public void onRequestFinish() {
					super.onRequestFinish();
					if (getContext() instanceof BaseActivity) {
						((BaseActivity) getContext()).dismissLoading();
					}
				};

				@Override
				public void onRequestSuccess(BaseDTO obj) {
					super.onRequestSuccess(obj);
					if (obj.code == 200) {
						if (mListener != null)
							mListener.onProductSelected("1");
					}
				};
			});

		} else {
			CartApi.setAllChecked(1, new ApiCallback<BaseDTO>() {
				@Override
				public void onRequestFinish() {
					super.onRequestFinish();
					if (getContext() instanceof BaseActivity) {
						((BaseActivity) getContext()).dismissLoading();
					}
				};

				@Override
				public void onRequestSuccess(BaseDTO obj) {
					super.onRequestSuccess(obj);
					if (obj.code == 200) {
						if (mListener != null)
							mListener.onProductSelected("0");
					}
				};
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v == checkBox)
			onCheckBox(v.isSelected());
		if (v == checkout && mListener != null)
			mListener.onGotoCheckout(null);
	}

	/**
	 * Read when each callback fires, so the listener in place at that moment gets the result.
	 */
	CartAdapter.CartActionListener mListener;

	public void setmListener(CartAdapter.CartActionListener mListener) {
		this.mListener = mListener;
	}

	public void updateData(ShoppCartTotalInfo totalInfo, boolean selected, boolean canCheck) {
		// Null totals leave every text, the box state and both enabled states unchanged.
		if (totalInfo != null) {
			// 合计：金额
			String price = "" + NumberFormatUtils.formatDecimal(totalInfo.totalPrice);
			// The same amount string is inserted into the resource text and passed to the span
			// builder, so only that amount is colored.
			String cartPriceResource = ResourceUtils.getString(R.string.cart_total_price, price);

			SpannableString cartPriceSpanText = new SpanUtils.Builder(cartPriceResource, price).setColor(R.color.app_color).build();
			totalPrice_textView.setText(cartPriceSpanText);

			// 合计：减去优惠后
			String payPrice = "" + NumberFormatUtils.formatDecimal(totalInfo.totalPrice - totalInfo.reducePrice);
			String cartPayPriceResource = ResourceUtils.getString(R.string.cart_pay_price, payPrice);

			SpannableString cartPayPriceSpanText = new SpanUtils.Builder(cartPayPriceResource, payPrice).setColor(R.color.app_color).build();
			payPrice_textView.setText(cartPayPriceSpanText);

			// 已优惠
			String price3 = "" + NumberFormatUtils.formatDecimal(totalInfo.reducePrice);
			String cartPriceResoure = ResourceUtils.getString(R.string.cart_promotion_reduce, price3);

			SpannableString text = new SpanUtils.Builder(cartPriceResoure, price3).setColor(R.color.app_color).build();
			reducePrice_textView.setText(text);

			String tip = ResourceUtils.getString(R.string.cart_checkout_button, totalInfo.totalItems);
			checkout.setText(tip);
			// A count of zero or less disables checkout; totalItems 3 enables it and puts 3 into
			// the button text.
			checkout.setEnabled(totalInfo.totalItems <= 0 ? false : true);
			checkBox.setSelected(selected);
			checkBox.setEnabled(canCheck);
		}
	}

}
