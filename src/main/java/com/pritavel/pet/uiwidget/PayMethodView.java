/*
 * Inflates a payment-method row showing one payment method's icon, label and checkbox, and reports
 * when the user picks it. setPayMethod fills the row from a PayPLat, and a click passes that
 * stored object to the PaySelectedListener, so until setPayMethod runs a click reports null. A
 * click only ever checks the box. Unchecking is left to the caller through setCheckBoxUnChecked,
 * which lets a parent holding several rows keep just one selected.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.PayPLat;

public class PayMethodView extends RelativeLayout {

	public interface PaySelectedListener {
		void onPaySelected(PayPLat mPayMethod);
	}

	private Context mContext;
	PayPLat mPayMethod;
	PaySelectedListener mListener;
	private View mBottomLine;
	private ImageView mPayIconImageView;
	CheckBox mPayCheckBox;
	private RelativeLayout mPayMethodSingleLineRelativeLayout;
	private TextView mPayMethodTextView;
	private ImageView mRecommendSingleImageView;

	public PayMethodView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View mView = inflater.inflate(R.layout.pay_method, this);

		mPayIconImageView = (ImageView) mView
				.findViewById(R.id.pay_icon_imageView);
		mPayCheckBox = (CheckBox) mView.findViewById(R.id.select_pay_checkBox);
		mBottomLine = mView.findViewById(R.id.bottomLine);
		mPayMethodSingleLineRelativeLayout = (RelativeLayout) mView
				.findViewById(R.id.pay_method_singleline_relativeLayout);
		mPayMethodTextView = (TextView) mView
				.findViewById(R.id.pay_method_textView);
		mRecommendSingleImageView = (ImageView) mView
				.findViewById(R.id.recommend_imageView);

		// The checkbox does not take touches itself, so each click goes through the row listener
		// below, which keeps the checked state and the callback in step.
		mPayCheckBox.setClickable(false);

		mView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking a row that is already checked does nothing, so the listener fires only
				// on a change from unchecked to checked.
				if (!mPayCheckBox.isChecked()) {
					mPayCheckBox.setChecked(true);
					if (mListener != null) {
						mListener.onPaySelected(mPayMethod);
					}
				}
			}
		});
	}

	public PayPLat getPayMethod() {
		return mPayMethod;
	}

	public void setCheckBoxUnChecked() {
		mPayCheckBox.setChecked(false);
	}

	public void setDefaultMethod() {
		mPayCheckBox.setChecked(true);
	}

	public void setPayMethod(PayPLat mPayMethod) {
		this.mPayMethod = mPayMethod;

		// Only alipay and wechat set an icon and text; any other type keeps whatever the layout or
		// an earlier call left.
		if (PayPLat.PayType.alipay == this.mPayMethod.type) {
			mPayIconImageView.setImageResource(R.drawable.pay_alipayapp);
			mPayMethodTextView.setText(R.string.alipay_app);
		}
		if (PayPLat.PayType.wechat == this.mPayMethod.type) {
			mPayIconImageView.setImageResource(R.drawable.pay_wechat);
			mPayMethodTextView.setText(R.string.wechat_pay);
		}

		mRecommendSingleImageView.setVisibility(View.GONE);
		mPayMethodSingleLineRelativeLayout.setVisibility(View.VISIBLE);
		// The box starts from the model's isSelected flag; checking it here does not call
		// mListener.
		mPayCheckBox.setChecked(mPayMethod.isSelected());
	}

	public void setPaySelectedListener(PaySelectedListener byAlipayListener) {
		this.mListener = byAlipayListener;
	}

	public void showBottomLine(boolean isShow) {
		if (isShow) {
			mBottomLine.setVisibility(View.VISIBLE);
		} else {
			mBottomLine.setVisibility(View.GONE);
		}
	}
}
