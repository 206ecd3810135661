/*
 * Drives the checkout footer, which shows the price totals, the number of usable coupons, the
 * value of the chosen coupons and the amount left to pay. bindCheckoutInfo must run first, because
 * refreshCouponState reads pay_price from the stored checkout data. refreshCouponState then
 * recomputes which texts are visible and reports pay_price minus the coupon value to the
 * registered CouponPriceListener. Coupons arrive from the coupon page via onActivityResult or from
 * an Intent via applyCouponExtras. They can be dropped with the cancel text and are handed back as
 * codes by getCouponCodes.
 */
package com.pritavel.pet.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYCheckoutCouPonInfo;
import com.pritavel.pet.model.OrderCheckoutInfoContent;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public final class CouponFooterHolder implements OnClickListener {

	private Activity activity;
	private View footerView;
	private RelativeLayout couponLayout;
	private TextView useCouponText;
	private TextView couponNumText;
	private TextView cancelCouponText;
	private TextView couponUsedText;
	private ImageView arrowImage;
	private OrderCheckoutInfoContent checkoutInfo;

	private TextView totalPriceText;
	private TextView freePriceText;
	private TextView reducePriceText;
	private TextView freeText;
	/**
	 * Selected coupons; null or empty means none is applied, and that decides which texts
	 * refreshCouponState shows.
	 */
	private ArrayList<MYCheckoutCouPonInfo> couponList;
	private CouponPriceListener priceListener;
	/**
	 * Number of usable coupons; zero or less hides the selection UI and clears any selection.
	 */
	private int couponNum;
	/**
	 * Total value of the selected coupons, which is subtracted from pay_price.
	 */
	private float couponPrice;

	public CouponFooterHolder(Activity activity) {
		this.activity = activity;
		footerView = LayoutInflater.from(this.activity).inflate(R.layout.checkout_listview_footer, null);
		couponLayout = (RelativeLayout) footerView.findViewById(R.id.coupon_relativeLayout);
		arrowImage = (ImageView) footerView.findViewById(R.id.use_coupon_arrow);
		useCouponText = (TextView) footerView.findViewById(R.id.use_coupon_textview);
		couponNumText = (TextView) footerView.findViewById(R.id.use_coupon_numtextview);
		// Sets the state before any bind, in which only the count line is shown.
		couponNumText.setVisibility(View.VISIBLE);
		couponUsedText = (TextView) footerView.findViewById(R.id.coupon_num_textview);
		couponUsedText.setVisibility(View.GONE);
		cancelCouponText = (TextView) footerView.findViewById(R.id.cancel_coupon_textview);
		cancelCouponText.setVisibility(View.GONE);
		totalPriceText = (TextView) footerView.findViewById(R.id.checkout_totalpricw);
		freePriceText = (TextView) footerView.findViewById(R.id.checkout_free_price);
		freeText = (TextView) footerView.findViewById(R.id.free);
		reducePriceText = (TextView) footerView.findViewById(R.id.checkout_reduceprice);
		couponLayout.setOnClickListener(this);
		cancelCouponText.setOnClickListener(this);
	}

	private void refreshCouponState() {
		// With no usable coupons, the selection and its price are reset, so an earlier choice no
		// longer lowers the total.
		if(couponNum <= 0) {
			couponNumText.setText(ResourceUtils.getString(R.string.available_coupon_count_no));
			arrowImage.setVisibility(View.INVISIBLE);
			couponUsedText.setVisibility(View.GONE);
			cancelCouponText.setVisibility(View.GONE);
			useCouponText.setVisibility(View.INVISIBLE);
			couponList = new ArrayList<MYCheckoutCouPonInfo>();
			couponPrice = 0f;
		}else {
			couponNumText.setText(ResourceUtils.getString(R.string.available_coupon_count, couponNum));
			// Coupons are available but none is selected, so the arrow and the use-coupon prompt
			// are shown.
			if(couponList == null || couponList.isEmpty()) {
				arrowImage.setVisibility(View.VISIBLE);
				couponUsedText.setVisibility(View.GONE);
				cancelCouponText.setVisibility(View.GONE);
				useCouponText.setVisibility(View.VISIBLE);
				useCouponText.setText(R.string.use_coupon);
			}else {
				// A selection exists, so its value and the cancel text are shown while the prompt
				// and arrow are hidden.
				couponUsedText.setText(ResourceUtils.getString(R.string.xxx_coupon_used,
						NumberFormatUtils.formatDecimal(couponPrice)));
				cancelCouponText.setVisibility(View.VISIBLE);
				couponUsedText.setVisibility(View.VISIBLE);
				useCouponText.setVisibility(View.GONE);
				arrowImage.setVisibility(View.GONE);
			}
		}
		// For example, a pay_price of 100 and a couponPrice of 30 send 70 to the listener. At 0 or
		// below, the prompt is disabled and the row stops taking clicks.
		float totalZPrice = checkoutInfo.checkout_total.pay_price - couponPrice;
		if(totalZPrice <= 0) {
			useCouponText.setEnabled(false);
			couponLayout.setClickable(false);
		}else {
			useCouponText.setEnabled(true);
			couponLayout.setClickable(true);
		}
		if(priceListener != null) {
			priceListener.onPriceChanged(totalZPrice);
		}
	}

	/** 获取优惠券区域的View */
	public View getView() {
		return footerView;
	}

	/** 用于接收优惠券选择Activity的返回的Intent */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null && resultCode == Activity.RESULT_OK) {
			if(requestCode == PageNavigator.requestCoupon) {
				// The coupon page returns the list, the count and the value together. A missing
				// count or value falls back to 0, and a count of 0 then clears the list in
				// refreshCouponState.
				couponList = (ArrayList<MYCheckoutCouPonInfo>) data.getSerializableExtra("Coupon");
				couponNum = data.getIntExtra("CouponNum", 0);
				couponPrice = data.getFloatExtra("CouponActivePrice", 0.0f);
				refreshCouponState();
			}
		}
	}

	/** 用于接收优惠券详情的Intent */
	public void applyCouponExtras(Intent intent) {
		if(intent != null) {
			ArrayList<MYCheckoutCouPonInfo> coupon = (ArrayList<MYCheckoutCouPonInfo>) intent
					.getSerializableExtra("COUPON");
			// A present extra replaces only the list; couponNum and couponPrice keep their current
			// values.
			if(coupon != null) {
				couponList = coupon;
				refreshCouponState();
			}
		}
	}

	/** 绑定购物车返回的结果类 */
	public void bindCheckoutInfo(OrderCheckoutInfoContent checkOut) {
		checkoutInfo = checkOut;
		// Seeds couponNum from the checkout data; a later coupon result overwrites it.
		couponNum = checkoutInfo.checkout_total.usable_coupon_num;
		totalPriceText.setText("¥" + NumberFormatUtils.formatDecimal(checkoutInfo.checkout_total.total_price));
		freePriceText.setText("¥" + NumberFormatUtils.formatDecimal(checkoutInfo.checkout_total.freight_price));
		reducePriceText.setText("¥" + NumberFormatUtils.formatDecimal(checkoutInfo.checkout_total.reduce_price));
		// Runs before the shipping note is set, so the listener already gets the first total
		// during the bind.
		refreshCouponState();
		String text = "";
		if(checkoutInfo.checkout_total.freight_price > 0) {// 运费大于0，展示运费说明
			text = checkoutInfo.ship_desc;
		}
		String freeInfo = "";
		// 判断是否包邮，如果包邮，使用ResourceUtils.getString(R.string.checkout_free_price_tag)
		if(checkoutInfo.isFreight > 0) {
			freeInfo = ResourceUtils.getString(R.string.checkout_free_price_tag);
		}else {
			freeInfo = checkoutInfo.ship_desc;
		}
		// The note is chosen in this order: ship_desc when freight_price is above 0, then the
		// free-shipping tag when isFreight is above 0, otherwise ship_desc. For example, freight 0
		// with isFreight 1 shows the tag. The note is hidden only when both candidates are empty.
		if(TextUtils.isEmpty(text)) {
			if(TextUtils.isEmpty(freeInfo)) {// 没有信息时隐藏
				freeText.setVisibility(View.GONE);
			}else {
				freeText.setVisibility(View.VISIBLE);
				freeText.setText(freeInfo);// 显示信息
			}
		}else {// 展示信息
			freeText.setText(text);
			freeText.setVisibility(View.VISIBLE);
		}
	}

	// -------------------提供给外部好调用的方法------------------
	/** 注册价格变化监听器 */
	public void setPriceListener(CouponPriceListener listener) {
		priceListener = listener;
	}

	/** 获取优惠券 */
	public ArrayList<String> getCouponCodes() {
		// Returns null rather than an empty list when nothing is selected, so callers have to
		// handle null.
		ArrayList<String> coupons = new ArrayList<String>();
		if(couponList != null && !couponList.isEmpty()) {
			for(MYCheckoutCouPonInfo item : couponList) {
				coupons.add(item.code);
			}
		}else {
			return null;
		}
		return coupons;
	}

	// ------------------优惠券价格变化监听------------------
	public interface CouponPriceListener {
		/** 价格变化了 */
		void onPriceChanged(float priceAfterCoupon);
	}

	// ---------------------响应点击的Event--------------------
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.coupon_relativeLayout:// 打开优惠券列表
			if(checkoutInfo != null) {
				// The coupon page gets pay_price minus freight_price; for example, 120 and 20 send
				// 100. The tap does nothing when this is 0 or below, or when couponNum is 0. The
				// total in refreshCouponState, by contrast, keeps the freight.
				float zhePrice = checkoutInfo.checkout_total.pay_price - checkoutInfo.checkout_total.freight_price;
				if(zhePrice <= 0) {
					return;
				}else {
					if(couponNum > 0) {
						PageNavigator.openUseCoupon(activity, zhePrice);
					}
				}
			}
			break;
		case R.id.cancel_coupon_textview:// 不使用优惠券
			CommonUtils.showToast(R.string.cancel_use_coupon_toast);
			// Clearing the list and the price and then refreshing restores the prompt and sends
			// the full pay_price to the listener.
			couponList = new ArrayList<MYCheckoutCouPonInfo>();
			couponPrice = 0f;
			refreshCouponState();
			break;

		}

	}

}
