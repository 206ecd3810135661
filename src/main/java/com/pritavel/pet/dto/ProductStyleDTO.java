/*
 * Response wrapper for picking a product's style and size: content holds the sale item, the style
 * and size key info, the selected SKU and the full SKU list.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYItemSkuInfo;
import com.pritavel.pet.model.MYKeyInfo;
import com.pritavel.pet.model.MYSaleItemInfo;

import java.util.ArrayList;

public class ProductStyleDTO extends BaseDTO {
	public ProductStyle content;

	public class ProductStyle {
		public MYSaleItemInfo sale_item;
		public String style_size_title;
		public MYItemSkuInfo selected_sku_info;
		public MYKeyInfo item_style;
		public MYKeyInfo item_size;
		
		public ArrayList<MYItemSkuInfo> item_sku_list;
	}
}
