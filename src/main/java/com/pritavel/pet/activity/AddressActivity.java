/*
 * Edits a shipping address: it adds a new one, modifies an existing one, or changes the address of
 * an existing order. onCreate reads the intent extras, fills the form and hands the region fields
 * and header save button to separate listener objects built with this activity. The static helpers
 * take the activity as a parameter and read its package-visible fields directly. validateInput
 * copies the form into address, submitAddress or updateOrderAddress sends it, and onAddressSaved
 * or onOrderAddressUpdated end the screen with the address in the "ADDRESS" extra.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.address.AddressManager;
import com.pritavel.pet.address.Region;
import com.pritavel.pet.api.AddressApi;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.AddressUpdateDto;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UseIdCardDescDto;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.uiwidget.CartMessageView;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * The record the form edits; a fresh empty MYAddress when no "ADDRESS" extra arrived, which
	 * also sets isNewAddress.
	 */
	MYAddress address;
	MYDeleteEditText nameInput;
	MYDeleteEditText mobileInput;
	MYDeleteEditText idNumberInput;
	MYDeleteEditText provinceInput;
	MYDeleteEditText cityInput;
	MYDeleteEditText areaInput;
	MYDeleteEditText townInput;
	MYDeleteEditText addressInput;
	CartMessageView messageView;

	private ToggleButton defaultSwitch;
	private LinearLayout defaultLayout;
	private View defaultLine;
	private Button submitButton;

	AddressManager regionData;
	/**
	 * Boxed, but always set from getBooleanExtra in onCreate before initHeader unboxes it.
	 */
	Boolean fromCheckout;
	/**
	 * True when the caller passes isFirst; it hides the default switch and makes the saved address
	 * default.
	 */
	boolean isFirst;

	String parentOrderId;
	boolean isNewAddress;

	boolean fromUpdateOrder;
	/**
	 * 0 until the default switch is toggled, then 1 for on and 2 for off; validateInput copies it
	 * into is_default unless the address is already default.
	 */
	int defaultType = 0;

	// Returns true when a region level is missing; the level currently being chosen is not reported.
	static boolean isRegionMissing(AddressActivity activity, int level) {
		// Example: province set, city empty. Called with level 2 it toasts an empty string and
		// returns false; with level 3 it shows the select-city tip and returns true. Only the
		// first empty level, in province, city, area, town order, is checked.
		boolean missing;
		if (TextUtils.isEmpty(activity.address.prov)) {
			CommonUtils.showToast(R.string.selectpro_tip);
			missing = true;
		} else if (TextUtils.isEmpty(activity.address.city)) {
			CommonUtils.showToast(level != 2 ? ResourceUtils.getString(R.string.selectcity_tip) : "");
			missing = level != 2;
		} else if (TextUtils.isEmpty(activity.address.area)) {
			CommonUtils.showToast(level != 3 ? ResourceUtils.getString(R.string.selectarea_tip) : "");
			missing = level != 3;
		} else if (TextUtils.isEmpty(activity.address.town)) {
			CommonUtils.showToast(level != 4 ? ResourceUtils.getString(R.string.selecttown_tip) : "");
			missing = level != 4;
		} else {
			missing = false;
		}
		return missing;
	}

	// Copies the form into the address and reports whether it is complete.
	static boolean validateInput(AddressActivity activity) {
		boolean valid = false;
		// An address that is already default stays 1 whatever the switch says.
		if (activity.address.isDefaultAddress()) {
			activity.address.is_default = 1;
		} else {
			activity.address.is_default = activity.defaultType;
		}
		String name = activity.nameInput.getContent().trim();
		String mobile = activity.mobileInput.getContent().trim();
		String detail = activity.addressInput.getContent().trim();
		String idNumber = activity.idNumberInput.getContent().trim();
		// Checks stop at the first failure with a toast, but fields that passed are already
		// written: name "Li" with mobile "12345" stores the name, shows the length tip and returns
		// false.
		if (name.length() == 0) {
			activity.nameInput.getEditText().setFocusable(true);
			CommonUtils.showToast(R.string.form_name_empoty);
		} else {
			activity.address.name = name;
			if (mobile.length() == 0) {
				activity.mobileInput.getEditText().setFocusable(true);
				CommonUtils.showToast(R.string.form_tel_empoty);
			} else if (mobile.length() != 11) {
				activity.mobileInput.getEditText().setFocusable(true);
				CommonUtils.showToast(R.string.form_tel2_empoty);
			} else {
				activity.address.mobile = mobile;
				activity.address.id_number = idNumber;
				// Region levels are tested for null in province, city, area, town order.
				if (activity.address.prov == null) {
					CommonUtils.showToast(R.string.selectpro_tip);
				} else if (activity.address.city == null) {
					CommonUtils.showToast(R.string.selectcity_tip);
				} else if (activity.address.area == null) {
					CommonUtils.showToast(R.string.selectarea_tip);
				} else if (activity.address.town == null) {
					CommonUtils.showToast(R.string.selecttown_tip);
				} else if (detail.length() == 0) {
					activity.addressInput.getEditText().setFocusable(true);
					CommonUtils.showToast(R.string.form_address_empoty);
				} else {
					activity.address.address = detail;
					valid = true;
				}
			}
		}
		return valid;
	}

	static void updateOrderAddress(AddressActivity activity) {
		// Blocks a second tap on save while the request runs.
		activity.header.getRightButton().setClickable(false);
		activity.showLoading(true);
		// Names are re-read from the region table by id, so the request carries names that match
		// the stored ids.
		activity.address.prov = activity.regionData.getProvinceName(activity.address.prov_id);
		activity.address.city = activity.regionData.getCityName(activity.address.city_id);
		activity.address.town = activity.regionData.getTownName(activity.address.town_id);
		activity.address.area = activity.regionData.getAreaName(activity.address.area_id);
		String orderId = activity.parentOrderId;
		MYAddress address = activity.address;
		AddressCallback callback = new AddressCallback(activity);
		// This request sends region names and the plain mobile and id number, keyed to the parent
		// order code, whereas submitAddress sends ids and Base64 values.
		Map<String, Object> params = new HashMap<>();
		params.put("prov", address.prov);
		params.put("area", address.area);
		params.put("address", address.address);
		params.put("name", address.name);
		params.put("town", address.town);
		params.put("city", address.city);
		params.put("mobile", address.mobile);
		params.put("id_number", address.id_number);
		params.put("superior_order_code", orderId);
		AddressApi.enqueue("https://api.shop.example/order/modifyOrderAddress/", BaseDTO.class, callback, params);
	}

	static void onOrderAddressUpdated(AddressActivity activity) {
		Intent intent = activity.getIntent();
		// The caller gets the address whose region names were refreshed in updateOrderAddress.
		intent.putExtra("ADDRESS", activity.address);
		CommonUtils.showToast(R.string.address_of_order_update_success);
		PageNavigator.finishWithResult(activity, intent);
	}

	static void onAddressSaved(AddressActivity activity) {
		Intent intent = activity.getIntent();
		// The returned address carries the Base64 mobile and id number, matching what
		// submitAddress sent.
		activity.address.mobile = CodecUtil.encodeBase64(activity.address.mobile);
		activity.address.id_number = CodecUtil.encodeBase64(activity.address.id_number);
		intent.putExtra("ADDRESS", activity.address);
		if (activity.isFirst) {
			activity.address.is_default = 1;
		}
		// From checkout, the incoming intent is retargeted to CheckOutActivity with CLEAR_TOP, so
		// an existing checkout in the task comes back with the screens above it cleared; otherwise
		// the result goes back to the caller.
		if (activity.fromCheckout) {
			intent.setClass(activity, CheckOutActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			CommonUtils.showToast(activity.isNewAddress ? R.string.address_save_success_tip
					: R.string.address_mod_success_tip);
			PageNavigator.finishWithResult(activity, intent);
		}
	}

	@Override
	public final void initHeader() {
		super.initHeader();
		// Both header containers lose their click listeners; saving is wired to the right button
		// itself in onCreate.
		header.getLeftContainer().setOnClickListener(null);
		header.getRightButton().setText(
				fromCheckout || fromUpdateOrder ? R.string.save_shi
						: R.string.save);
		header.getRightContainer().setOnClickListener(null);
	}

	public final void validateAddress(final MYAddress address) {
		// Passes the address, and a callback holding this activity and the same address, to
		// AddressApi.deleteAddress.
		AddressApi.deleteAddress(address, new AddressDeleteCallback(this,
				address));
	}

	protected final void submitAddress() {
		header.getRightButton().setClickable(false);
		showLoading(true);
		AddressUpdateCallback callback = new AddressUpdateCallback(this);
		// Modify requests also send the id; ids go as strings, and the mobile and id number as
		// Base64.
		if (address != null) {
			Map<String, Object> params = new HashMap<>();
			String url;
			if (isNewAddress) {
				url = "https://api.shop.example/address/add/";
			} else {
				url = "https://api.shop.example/address/modify/";
				params.put("id", address.id);
			}
			params.put("prov_id", String.valueOf(address.prov_id));
			params.put("area_id", String.valueOf(address.area_id));
			params.put("address", address.address);
			params.put("name", address.name);
			params.put("town_id", String.valueOf(address.town_id));
			params.put("city_id", String.valueOf(address.city_id));
			params.put("mobile", CodecUtil.encodeBase64(address.mobile));
			params.put("is_default", String.valueOf(address.is_default));
			params.put("id_number", CodecUtil.encodeBase64(address.id_number));
			AddressApi.enqueue(url, AddressUpdateDto.class, callback, params);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);

		parentOrderId = getIntent().getStringExtra("parentOrderId");
		fromUpdateOrder = getIntent().getBooleanExtra("fromUpdateOrder", false);
		fromCheckout = getIntent().getBooleanExtra("fromCheckout", false);
		nameInput = (MYDeleteEditText) findViewById(R.id.add_et_name);
		idNumberInput = (MYDeleteEditText) findViewById(R.id.add_id_number);
		mobileInput = (MYDeleteEditText) findViewById(R.id.add_et_mobile);
		// The phone input type suits the 11-digit mobile that validateInput requires.
		mobileInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		provinceInput = (MYDeleteEditText) findViewById(R.id.add_tv_province);
		cityInput = (MYDeleteEditText) findViewById(R.id.add_tv_city);
		areaInput = (MYDeleteEditText) findViewById(R.id.add_tv_area);
		townInput = (MYDeleteEditText) findViewById(R.id.add_tv_town);
		addressInput = (MYDeleteEditText) findViewById(R.id.add_et_address);
		defaultLayout = (LinearLayout) findViewById(R.id.ll_moren);
		defaultLine = findViewById(R.id.moren_line);
		defaultSwitch = (ToggleButton) findViewById(R.id.switchBtn_moren);
		defaultSwitch.setOnCheckedChangeListener(this);
		submitButton = (Button) findViewById(R.id.delete_btn_add);
		submitButton.setOnClickListener(this);
		messageView = (CartMessageView) findViewById(R.id.message);
		initHeader();
		// Each region field gets its own listener object bound to this activity, and the header's
		// right button gets AddressSaveClickListener.
		provinceInput.getEditText().setOnClickListener(
				new AddressProvinceListener(this));
		cityInput.getEditText().setOnClickListener(
				new AddressSelectClickListener(this));
		areaInput.getEditText().setOnClickListener(
				new AddressSelectClickListener2(this));
		townInput.getEditText().setOnClickListener(
				new AddressTownClickListener(this));
		header.getRightButton().setOnClickListener(
				new AddressSaveClickListener(this));

		nameInput.setLabelName(R.string.sname);
		nameInput.setHideText(R.string.sname_hint);
		// Long-press is turned off on the name, id and mobile fields.
		nameInput.getEditText().setLongClickable(false);

		idNumberInput.setLabelName(R.string.sidcard);
		idNumberInput.setHideText(R.string.sidcard_hint);
		idNumberInput.getEditText().setLongClickable(false);
		
		mobileInput.setLabelName(R.string.smobile);
		mobileInput.setHideText(R.string.smobile_hint);
		mobileInput.getEditText().setLongClickable(false);
		
		provinceInput.setLabelName(R.string.selectprovince);
		provinceInput.setHideText(R.string.selectprovince_hint);
		
		cityInput.setLabelName(R.string.selectcity);
		cityInput.setHideText(R.string.selectcity_hin);
		
		areaInput.setLabelName(R.string.selectarea);
		areaInput.setHideText(R.string.selectarea_hint);
		
		townInput.setLabelName(R.string.selecttown);
		townInput.setHideText(R.string.selecttown_hint);
		
		addressInput.setLabelName(R.string.saddress);
		addressInput.setHideText(R.string.saddress_hint);

		address = (MYAddress) getIntent().getSerializableExtra("ADDRESS");
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		if (null == address) {
			isNewAddress = true;
			address = new MYAddress();
		} else {
			isNewAddress = false;
		}
		// The default-switch row is hidden when changing an order address, for the first address,
		// or when the address is already default.
		if (fromUpdateOrder || isFirst || address.isDefaultAddress()) {
			defaultLayout.setVisibility(View.GONE);
			defaultLine.setVisibility(View.GONE);
		}

		regionData = AddressManager.getInstance(MyApplication.getInstance());
		nameInput.getEditText().append(
				address.name != null ? address.name : "");
		nameInput.setTextWatcher(true, false);
		
		// The mobile and id number are filled from the model's getPhoneBase64 and getIdCardBase64
		// accessors.
		mobileInput.getEditText().setText(
				address.getPhoneBase64() != null ? address.getPhoneBase64()
						: "");
		mobileInput.setTextWatcher(true, false);
		
		idNumberInput.getEditText().setText(
				address.getIdCardBase64() != null ? address.getIdCardBase64()
						: "");
		
		idNumberInput.setTextWatcher(true, false);
		
		addressInput.setEditTextContent(address.address != null ? address.address
				: "");
		addressInput.setTextWatcher(true, false);
		
		provinceInput.setEditTextContent(address.prov != null ? address.prov
				: "");
		// Region fields are clickable but not focusable, so they act as buttons for their
		// listeners rather than taking typed text.
		provinceInput.getEditText().setClickable(true);
		provinceInput.setEditFocusable(false);
		
		cityInput.setEditTextContent(address.city != null ? address.city : "");
		cityInput.getEditText().setClickable(true);
		cityInput.setEditFocusable(false);
		
		areaInput.setEditTextContent(address.area != null ? address.area : "");
		areaInput.getEditText().setClickable(true);
		areaInput.setEditFocusable(false);
		
		townInput.setEditTextContent(address.town != null ? address.town : "");
		townInput.getEditText().setClickable(true);
		townInput.setEditFocusable(false);

		// Order updates hide the bottom button; otherwise it shows only for an existing address,
		// and tapping it opens DialogHelper.showAddressTip for that address.
		if (fromUpdateOrder) {
			header.getTitleTextView().setText(R.string.address_of_order_title2);
			submitButton.setVisibility(View.GONE);
		} else {
			int hintId = !isNewAddress ? R.string.update_address_title
					: R.string.add_address_title;
			header.getTitleTextView().setText(hintId);
			int visibility = isNewAddress ? View.GONE : View.VISIBLE;
			submitButton.setVisibility(visibility);
		}
		// The tips request is sent last, once the form is built, and its callback receives this
		// activity.
		ApiCallback tipsCallback = new AddressTipsCallback(this);
		AddressApi.enqueue(new SignedGsonRequest("https://api.shop.example/address/addAddressTips/",
				UseIdCardDescDto.class, tipsCallback.getListener(), tipsCallback.getErrorListener()));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			defaultType = 1;
		} else {
			defaultType = 2;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete_btn_add:
			DialogHelper.showAddressTip(address, this);
			break;
		default:
			break;
		}
	}

	public final void showChoiceDialog(final String title,
			final List<Region> area, final int level) {
		// An empty list shows no dialog.
		if (area.size() > 0) {
			// Names are copied in list order, so a tapped index matches the same Region in area,
			// which the listener receives along with the level.
			String[] list = new String[area.size()];
			for (int i = 0; i < area.size(); i++) {
				list[i] = area.get(i).name;
			}
			MessageDialog addressDialog = new MessageDialog(this, title);
			addressDialog
					.hidePositiveButton()
					.setItems(list,
							new AddressRegionSelectListener(this, level, area))
					.setNegativeAction(getString(R.string.cancel),
							new AddressDialogDismissListener(this))
					.show();
		}
	}
}
