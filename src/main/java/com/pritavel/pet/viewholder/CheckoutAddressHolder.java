/*
 * Builds and drives the address header of the checkout list. It inflates the header once, keeps
 * the chosen address, and redraws either the address card or the empty prompt whenever an address
 * arrives. Addresses come in three ways: from the checkout data via setAddress, from a launching
 * Intent via loadAddressExtra, and from the address pages via onActivityResult. Each path stores
 * the address and then calls updateAddressView. A tap on the header opens the address editor when
 * no address is shown and the address list otherwise, and those pages answer back through
 * onActivityResult.
 */
package com.pritavel.pet.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.uiwidget.CartMessageView;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

/**
 * 表示的是结算界面的地址Header，用来在地址改变的时候通知更新已经绑定地址的数据
 */
public final class CheckoutAddressHolder implements OnClickListener {

	/**
	 * Host activity, used both to inflate the layout and to launch the address pages.
	 */
	private Activity activity;

	private View headerView;
	private LinearLayout tipsLayout;
	private RelativeLayout addressLayout;
	private LinearLayout noAddressLayout;

	private TextView defaultFlagText;
	private TextView nameText;
	private TextView phoneText;
	private TextView detailAddressText;

	private MYAddress address;

	public CheckoutAddressHolder(Activity activity) {
		this.activity = activity;
		// Inflated with no parent so the caller can attach the returned view itself, for example
		// as a list header.
		headerView = LayoutInflater.from(this.activity).inflate(R.layout.checkout_listview_header, null);

		tipsLayout = (LinearLayout) headerView.findViewById(R.id.checkout_info_tips_linearLayout);
		nameText = (TextView) headerView.findViewById(R.id.default_address_name);
		phoneText = (TextView) headerView.findViewById(R.id.default_address_phone);
		detailAddressText = (TextView) headerView.findViewById(R.id.default_address_detailaddress);
		noAddressLayout = (LinearLayout) headerView.findViewById(R.id.no_address_linearLayout);
		addressLayout = (RelativeLayout) headerView.findViewById(R.id.default_address_relativeLayout);
		// Only this outer container gets the click listener, so a tap anywhere on the card or the
		// empty prompt reaches onClick.
		RelativeLayout addressRLayout = (RelativeLayout) headerView.findViewById(R.id.address_relativeLayout);
		addressRLayout.setOnClickListener(this);
		defaultFlagText = (TextView) headerView.findViewById(R.id.default_address_flag);
	}

	// 根据当前地址刷新地址区域，没有地址时提示先填写地址
	private void updateAddressView(boolean isDefault) {
		// The two layouts are always toggled as a pair. onClick later reads their visibility to
		// choose which page to open, so exactly one of them must be visible.
		if(address != null) {
			noAddressLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);
			// True forces the default badge on; false lets the address's own default flag decide.
			if(isDefault) {
				defaultFlagText.setVisibility(View.VISIBLE);
			}else {
				if(address.isDefaultAddress()) {
					defaultFlagText.setVisibility(View.VISIBLE);
				}else {
					defaultFlagText.setVisibility(View.GONE);
				}
			}
			nameText.setText(address.name);
			// The stored phone is Base64 encoded and is decoded here only for display.
			phoneText.setText(CodecUtil.decodeBase64(address.getPhone()));
			detailAddressText.setText(address.getShowAddressFromDB());
		}else {
			noAddressLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);
			// With no address a toast is shown as well, so each refresh with a null address shows
			// it again.
			CommonUtils.showToast(R.string.input_address_firstly);
		}
	}

	public View getView() {
		return headerView;
	}

	/** 绑定Activity的响应 */
	public void onActivityResult(int requestCode, Intent data) {
		if(data != null) {
			// The editor and list pages both return the chosen address under the "ADDRESS" extra.
			// A null extra leaves the header in its empty state.
			if(requestCode == PageNavigator.requestAddress || requestCode == PageNavigator.requestAddressList) {
				MYAddress address = (MYAddress) data.getSerializableExtra("ADDRESS");
				this.address = address;
				updateAddressView(false);
			}
		}
	}

	/** 绑定Activity的响应 */
	public void loadAddressExtra(Intent extra) {
		if(extra != null) {
			address = (MYAddress) extra.getSerializableExtra("ADDRESS");
			updateAddressView(false);
		}

	}

	/**
	 * 绑定结算数据中的默认地址信息
	 */
	public void setAddress(MYAddress addressIn) {
		address = addressIn;
		// Passing true shows the default badge whatever the address's own flag says.
		updateAddressView(true);
		String tips = "";
		if(!TextUtils.isEmpty(tips)) {
			tipsLayout.setVisibility(View.VISIBLE);
			CartMessageView textView = new CartMessageView(activity);
			textView.setCartMessage(tips);
			textView.setMessageIcon(R.drawable.checkout_tips);
			tipsLayout.addView(textView);
		}else {
			tipsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回当前的地址，特殊情况下地址就是空的
	 */
	public MYAddress getAddress() {
		return address;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.address_relativeLayout:
			// The visible layout tells whether an address is held: the editor is opened with a
			// null address, while the list is opened with the current address.
			if(noAddressLayout.getVisibility() == View.VISIBLE) {
				PageNavigator.openAddress(activity, null, true, true);
			}else if(addressLayout.getVisibility() == View.VISIBLE) {
				PageNavigator.openAddressList(activity, address);
			}
			break;
		}
	}
}
