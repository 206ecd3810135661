/*
 * A clickable product card that fills its views from one product and opens that product's detail
 * page on tap. Each constructor inflates the same layout and caches the image, name and two price
 * views. setData stores the product and fills those views. A click navigates by the stored
 * product's sale_item_id, so taps do nothing until setData receives a non-null product.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pritavel.commons.widget.DeleteLineTextView;
import com.pritavel.commons.widget.MiaTextView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.PageNavigator;

public class RecommendProductView extends FrameLayout implements View.OnClickListener {
	private RatioImageView mProductImaeg;
	private MiaTextView mProductName;
	private DeleteLineTextView mSalePrice, mMarkPrice;

	private MYSaleItemInfo product;

	public RecommendProductView(Context context) {
		super(context);
		initView();
	}

	public RecommendProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RecommendProductView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(21)
	public RecommendProductView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	/**
	 * All four constructors end here, so the child views exist before any setter runs; inflating
	 * with this as root attaches the layout directly under the frame.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.widget_recommend_product, this);

		mProductImaeg = (RatioImageView) findViewById(R.id.productImage);
		mProductName = (MiaTextView) findViewById(R.id.productName);
		mSalePrice = (DeleteLineTextView) findViewById(R.id.productSalePrice);
		// The sale price uses the strike-through text class with its line turned off; the market
		// price keeps the class default.
		mSalePrice.setDeleteLineEnable(false);
		mMarkPrice = (DeleteLineTextView) findViewById(R.id.productMakeSalePrice);

		setClickable(true);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no product stored, because setData was never called or got null, a click is
		// ignored.
		if (v == this && product != null) {
			PageNavigator.openProductDetail(getContext(), product.sale_item_id);
		}
	}

	public void setData(MYSaleItemInfo product) {
		this.product = product;
		// A null product clears the stored product but leaves the previously shown image and texts
		// in place.
		if (product != null) {
			ImageLoader.load(product.getProductImage(), mProductImaeg);
			mProductName.setText(product.name);
			// Prepending "" yields a String whatever type formatDecimal returns.
			mSalePrice.setText("" + NumberFormatUtils.formatDecimal(product.sale_price));
			mSalePrice.setDeleteLineEnable(false);
			mMarkPrice.setText("" + NumberFormatUtils.formatDecimal(product.market_price));
		}
	}
}
