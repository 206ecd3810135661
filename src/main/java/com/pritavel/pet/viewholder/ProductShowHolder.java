/*
 * Fills the top of the product page from the detail's sale item: a square image banner, a title
 * that may start with a highlighted source tag, a secondary name, sale and market prices, and a
 * score text. Each text field is hidden when its value is empty and shown otherwise, so a rebind
 * updates visibility as well as text. A null detail or a null sale item leaves the views
 * unchanged.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.dto.ProductDetailDTO;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.banner.CommonBannerView;
import com.pritavel.pet.utils.NumberFormatUtils;

import java.util.ArrayList;

public final class ProductShowHolder {
	private View root;
	private CommonBannerView banner;
	private TextView nameText;
	private TextView fullNameText;
	private TextView discountPriceText;
	private TextView originPriceText;
	private TextView scoreText;
	private ProductDetailDTO.ProductDetail productDetail;

	public ProductShowHolder(Context context) {
		this.root = LayoutInflater.from(context).inflate(R.layout.layout_product_show_info, null);
		banner = (CommonBannerView) root.findViewById(R.id.product_detail_banner);
		nameText = (TextView) root.findViewById(R.id.product_name);
		fullNameText = (TextView) root.findViewById(R.id.product_fullname);
		discountPriceText = (TextView) root.findViewById(R.id.product_discount_price);
		originPriceText = (TextView) root.findViewById(R.id.product_origin_price);
		scoreText = (TextView) root.findViewById(R.id.product_score);
	}

	public final View getView(){
		return root;
	}

	public final void bindDetail(ProductDetailDTO.ProductDetail detail){
		this.productDetail = detail;
		if(productDetail != null){
			final MYSaleItemInfo info = productDetail.sale_item_info;

			if( info != null){
				final ArrayList<MYBannerData> bannerDatas = new ArrayList<>();
				// getShowImage must return a non-null list whose elements are MYImage, since each
				// element is cast when wrapped in a MYBannerData.
				for (int i = 0; i < info.getShowImage().size(); i++) {
					MYBannerData data = new MYBannerData();
					data.image_url = (MYImage) info.getShowImage().get(i);
					bannerDatas.add(data);
				}
				// A 1:1 ratio makes the banner square; resetBannerData replaces any images from a
				// previous bind.
				banner.setBannerRatio(1, 1);
				banner.resetBannerData(bannerDatas);
				// length marks where the source tag ends, so the color spans cover only the tag.
				// It stays 0 without a source_desc, which gives empty spans.
				int length = 0;
				final StringBuilder is = new StringBuilder();
                if(!TextUtils.isEmpty(info.source_desc)){
                	// A space on each side puts colored margin around the tag. Example: "Import"
                	// becomes " Import " with length 8, then " Dog food" is appended, so chars 0
                	// to 8 get the app_color background and white text.
                	String source_desc = " "+info.source_desc + " ";
                    length = source_desc.length();
					is.append(source_desc);
                }
                if (!TextUtils.isEmpty(info.name)) {
					 is.append(" " + info.name);
	                 SpannableString text = new SpannableString(is);
	                 text.setSpan(new BackgroundColorSpan(DisplayUtils.getColor(R.color.app_color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	                 text.setSpan(new ForegroundColorSpan(DisplayUtils.getColor(R.color.white)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 nameText.setText(text);
					 nameText.setVisibility(View.VISIBLE);
				}else{
					nameText.setVisibility(View.GONE);
				}
                if(!TextUtils.isEmpty(info.name_added)){
                	fullNameText.setText(info.name_added);
                	fullNameText.setVisibility(View.VISIBLE);
                }else{
                	fullNameText.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(info.sale_price)){
                	// Both prices are formatted by NumberFormatUtils.formatDecimal and placed into
                	// the R.string.price format.
                	discountPriceText.setText(root.getContext().getResources().getString(R.string.price,NumberFormatUtils.formatDecimal(info.sale_price)));
                	discountPriceText.setVisibility(View.VISIBLE);
                }else{
                	discountPriceText.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(info.market_price)){
                	originPriceText.setText(root.getContext().getResources().getString(R.string.price,NumberFormatUtils.formatDecimal(info.market_price)));
                	originPriceText.setVisibility(View.VISIBLE);
                }else{
                	originPriceText.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(info.score_desc)){
                	scoreText.setText(info.score_desc);
                	scoreText.setVisibility(View.VISIBLE);
                }else{
                	scoreText.setVisibility(View.GONE);
                }
			}
		 }
	}

	public final boolean isEmpty(){
		return productDetail == null;
	}
}
