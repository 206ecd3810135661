/*
 * Response wrapper for a product list: a nullable total, MYSaleItemInfo items and a templateList
 * of MYSpecialSystems entries.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSpecialSystems;

import java.util.ArrayList;

public class ProductItemDTO extends BaseDTO {
	public ProductItem content;

	public class ProductItem {
		public Integer total;
		public ArrayList<MYSaleItemInfo> sale_items;
		public ArrayList<MYSpecialSystems> templateList;
	}
}
