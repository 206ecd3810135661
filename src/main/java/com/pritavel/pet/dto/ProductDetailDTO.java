/*
 * Response wrapper for a product detail page: content gathers banner pictures, the sale item, its
 * selected SKU, related items, quality and buying parameters, comments, promotions and share data.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.model.MYItemSkuInfo;
import com.pritavel.pet.model.MYParams;
import com.pritavel.pet.model.MYPromotionInfo;
import com.pritavel.pet.model.MYSaleItemCommentInfo;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYShareContent;

import java.util.ArrayList;

public class ProductDetailDTO extends BaseDTO {
	public ProductDetail content;

	public class ProductDetail {
		public ArrayList<MYBannerInfo> conf_pics;
		public MYSaleItemInfo sale_item_info;
		public MYItemSkuInfo selected_sku_info;
		public String style_size_title;
		public ArrayList<MYSaleItemInfo> relation_sale_items;
		public ArrayList<MYParams> sale_item_qualitys;
		public ArrayList<MYParams> sale_item_buy_info;
		public ArrayList<MYSaleItemCommentInfo> sale_item_comments;
        /**
         * This is a primitive int, so it stays 0 when the response leaves it out, unlike a
         * nullable Integer count.
         */
        public int show_comments;
		public ArrayList<MYPromotionInfo> promotion_info;
		public ArrayList<MYShareContent> share_info;
	}
}
