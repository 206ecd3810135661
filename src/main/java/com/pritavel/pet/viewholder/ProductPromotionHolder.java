/*
 * Renders two product-page sections from a ProductDetail. Quality labels are written into text
 * views already in the layout. The promotion list is rebuilt as one horizontal row per entry, each
 * with a bordered type tag and a title. A divider shows only when the quality section is visible.
 * isEmpty reports whether the last bind received null; a null detail leaves the views as they
 * were.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.dto.ProductDetailDTO;
import com.pritavel.pet.model.MYParams;
import com.pritavel.pet.model.MYPromotionInfo;

import java.util.ArrayList;

public final class ProductPromotionHolder {
	private View root;
	private LinearLayout qualityContainer;
	private LinearLayout promotionLayout;
	private View promotDivider;
	private LinearLayout promotionContainer;
	private ProductDetailDTO.ProductDetail productDetail;

	public ProductPromotionHolder(Context context){
		root = LayoutInflater.from(context).inflate(R.layout.layout_product_promot_info, null);
		qualityContainer = (LinearLayout) root.findViewById(R.id.quality_container);
		promotionLayout = (LinearLayout) root.findViewById(R.id.promotion_layout);
		promotDivider = root.findViewById(R.id.promot_divider);
		promotionContainer = (LinearLayout) root.findViewById(R.id.promotion_container);
	}

	public final View getView(){
		return root;
	}


	public final void bindDetail(ProductDetailDTO.ProductDetail detail){
		productDetail = detail;
		if(productDetail != null){
			final ArrayList<MYParams> sale_item_qualitys = productDetail.sale_item_qualitys;
			if (sale_item_qualitys == null || sale_item_qualitys.isEmpty()) {
				qualityContainer.setVisibility(View.GONE);
			}else{
				qualityContainer.setVisibility(View.VISIBLE);
				// Qualities reuse the container's existing children by index, so item i goes into
				// child i; the layout must hold at least as many TextView children as there are
				// qualities.
				for (int i = 0; i < sale_item_qualitys.size(); i++) {
					qualityContainer.getChildAt(i).setVisibility(View.VISIBLE);
					 ((TextView)qualityContainer.getChildAt(i)).setText(sale_item_qualitys.get(i).value);
				}
			}
			final ArrayList<MYPromotionInfo> promotionInfoList = productDetail.promotion_info;
			if (promotionInfoList == null || promotionInfoList.isEmpty()) {
				promotionLayout.setVisibility(View.GONE);
			}else{
				promotionLayout.setVisibility(View.VISIBLE);
				// Cleared on each bind so that rebinding does not stack new rows on the previous
				// ones.
				promotionContainer.removeAllViews();
				for (int i = 0; i < promotionInfoList.size(); i++) {
					int margin10 = DisplayUtils.dp2px(10);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout linearLayout = new LinearLayout(root.getContext());
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					// The first row keeps default parameters and each later row gets a 10dp top
					// margin, so rows are spaced apart but the list starts flush.
					if (i > 0) {
						layoutParams.topMargin = margin10;
						linearLayout.setLayoutParams(layoutParams);
					}
					TextView typeName = new TextView(root.getContext());
					typeName.setTextColor(root.getContext().getResources().getColor(R.color.app_color));
					typeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					int margin2 = DisplayUtils.dp2px(2);
					typeName.setPadding(margin2, margin2, margin2, margin2);
					typeName.setBackgroundResource(R.drawable.orange_border);
					TextView typeInfo = new TextView(root.getContext());
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The title sits 10dp to the right of its tag.
					params2.leftMargin = margin10;
					typeInfo.setLayoutParams(params2);
					typeInfo.setTextColor(root.getContext().getResources().getColor(R.color.color_3));
					typeInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					linearLayout.addView(typeName);
					linearLayout.addView(typeInfo);
					// The type picks a fixed tag text for five known types. Any other type leaves
					// both tag and title empty, yet the row is still added. A null type throws
					// NullPointerException in a string switch.
					switch (promotionInfoList.get(i).type) {
					case "normal_reduce":
						typeName.setText("立减");
						typeInfo.setText(promotionInfoList.get(i).title);
						break;
					case "normal_gift":
						typeName.setText("赠品");
						typeInfo.setText(promotionInfoList.get(i).title);
						break;
					case "full_gift":
						typeName.setText("满赠");
						typeInfo.setText(promotionInfoList.get(i).title);
						break;
					case "full_reduce":
						typeName.setText("满减");
						typeInfo.setText(promotionInfoList.get(i).title);
						break;
					case "bargain_price":
						typeName.setText("特价");
						typeInfo.setText(promotionInfoList.get(i).title);
						break;
					}
					promotionContainer.addView(linearLayout);
				}
			}
			// Only the quality section decides the divider; the promotion section's visibility
			// plays no part.
			if (qualityContainer.getVisibility() == View.VISIBLE) {
				promotDivider.setVisibility(View.VISIBLE);
			}else{
				promotDivider.setVisibility(View.GONE);
			}
		}
	}

	public final boolean isEmpty(){
		return productDetail == null;
	}
}
