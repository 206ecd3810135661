/*
 * Builds the checkout's product summary and invoice row, which shows up to three product
 * thumbnails, the total item count and the chosen invoice type or title. bindCheckoutInfo fills
 * the row from the checkout data and keeps that data. onClick opens the product list from the kept
 * data, or opens the invoice input page with the current invoice. onActivityResult replaces the
 * invoice with the one the invoice page returns and redraws the row. The InvoiceInfo object starts
 * as no invoice and is handed to callers through getInvoice.
 */
package com.pritavel.pet.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYCheckoutProductInfo;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.OrderCheckoutInfoContent;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public final class CheckoutProductHolder implements OnClickListener {

	/**
	 * Invoice choice passed to and from the invoice input page. Type 0 is no invoice and 1 is
	 * personal; type 2 is a company with a typed title. New instances start with no invoice.
	 */
	public static final class InvoiceInfo extends MYData {
		/**
		 * Expected to be 0, 1 or 2; refreshInvoice changes the row only for these three values.
		 */
		public int type;
		public String title;

		public InvoiceInfo() {
			type = 0;
		}

		public boolean isNoInvoice() {
			return type == 0;
		}

		public boolean isPersonalInvoice() {
			return type == 1;
		}

	}

	private Activity activity;
	private View itemView;
	private RatioImageView image1;
	private RatioImageView image2;
	private RatioImageView image3;
	private TextView totalNumText;
	private View productLayout;
	private TextView invoiceTypeText;
	private TextView invoiceTitleText;
	private RelativeLayout invoiceLayout;
	/**
	 * Kept from bindCheckoutInfo so that a tap on the product row can pass its item list on.
	 */
	private OrderCheckoutInfoContent checkoutInfo;

	// 保存发票的类型信息
	private InvoiceInfo invoice;

	public CheckoutProductHolder(Activity activity) {
		invoice = new InvoiceInfo();
		this.activity = activity;
		itemView = LayoutInflater.from(this.activity).inflate(R.layout.checkout_product_item, null);
		productLayout = itemView.findViewById(R.id.product_relativeLayout);
		image1 = (RatioImageView) itemView.findViewById(R.id.iamge1);
		image2 = (RatioImageView) itemView.findViewById(R.id.iamge2);
		image3 = (RatioImageView) itemView.findViewById(R.id.iamge3);
		totalNumText = (TextView) itemView.findViewById(R.id.total_product_num);
		// Thumbnails start INVISIBLE rather than GONE, so the row keeps its space before any
		// images load.
		image1.setVisibility(View.INVISIBLE);
		image2.setVisibility(View.INVISIBLE);
		image3.setVisibility(View.INVISIBLE);
		invoiceTypeText = (TextView) itemView.findViewById(R.id.invoice_type_textview);
		invoiceTitleText = (TextView) itemView.findViewById(R.id.invoice_title_textview);
		invoiceLayout = (RelativeLayout) itemView.findViewById(R.id.invoice_relativeLayout);
		invoiceLayout.setOnClickListener(this);
		productLayout.setOnClickListener(this);
	}

	// 发票
	private void refreshInvoice() {
		// Each branch sets the title and the type label together: type 2 shows the typed title,
		// type 1 shows only the type label, and type 0 hides both.
		if(invoice.type == 2) {
			invoiceTitleText.setText(invoice.title);
			invoiceTitleText.setVisibility(View.VISIBLE);
			invoiceTypeText.setVisibility(View.GONE);
		}
		if(invoice.isPersonalInvoice()) {
			invoiceTitleText.setText("");
			invoiceTitleText.setVisibility(View.GONE);
			invoiceTypeText.setVisibility(View.VISIBLE);
		}
		if(invoice.isNoInvoice()) {
			invoiceTitleText.setText("");
			invoiceTitleText.setVisibility(View.GONE);
			invoiceTypeText.setVisibility(View.GONE);
		}
	}

	/** 获取订单产品信息或发票区域的View */
	public View getView() {
		return itemView;
	}

	/** 用于接收发票信息的Intent */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK) {
			if(requestCode == PageNavigator.requestInvoice) {
				// The invoice page returns the whole object under the "invoice" extra, and it
				// replaces the held one rather than being merged into it.
				invoice = (InvoiceInfo) data.getSerializableExtra("invoice");
				refreshInvoice();
			}
		}
	}

	/** 绑定购物车返回的结果类 */
	public void bindCheckoutInfo(OrderCheckoutInfoContent checkOut) {
		this.checkoutInfo = checkOut;
		// Puts the total item count from the checkout totals into the count format string.
		totalNumText.setText(ResourceUtils.getString(R.string.checkout_product_num_format,
				this.checkoutInfo.checkout_total.total_item_nums));
		ArrayList<MYCheckoutProductInfo> datas = this.checkoutInfo.list_item_info;
		// 商品图片列表
		if(datas != null && !datas.isEmpty()) {
			// Only the first three items get a thumbnail. With 5 items, indices 3 and 4 match no
			// branch. With 2 items, image3 keeps whatever visibility it had before.
			for(int i = 0; i < datas.size(); i++) {
				if(i == 0) {
					ImageLoader.load(datas.get(i).getPic(), image1);
					image1.setVisibility(View.VISIBLE);
				}
				if(i == 1) {
					ImageLoader.load(datas.get(i).getPic(), image2);
					image2.setVisibility(View.VISIBLE);
				}
				if(i == 2) {
					ImageLoader.load(datas.get(i).getPic(), image3);
					image3.setVisibility(View.VISIBLE);
				}
			}
		}else {
			image1.setVisibility(View.INVISIBLE);
			image2.setVisibility(View.INVISIBLE);
			image3.setVisibility(View.INVISIBLE);
		}
		// Redraws the invoice row so it matches the held invoice after every bind.
		refreshInvoice();
	}

	/** 获取输入的发票 */
	public InvoiceInfo getInvoice() {
		return invoice;
	}

	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, but a view carries only one id, so at most one of them
		// runs.
		if(v.getId() == R.id.product_relativeLayout) {
			// 到商品列表页面
			PageNavigator.openCheckOutProductList(activity, checkoutInfo.list_item_info);
		}
		if(v.getId() == R.id.invoice_relativeLayout) {
			// 到输入发票的页面
			PageNavigator.openInvoiceInput(activity, invoice);
		}
	}

}
