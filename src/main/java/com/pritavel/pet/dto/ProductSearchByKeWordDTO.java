/*
 * Response wrapper for keyword search results: a nullable total count and the matching
 * MYSaleItemInfo list.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSaleItemInfo;

import java.util.ArrayList;

public class ProductSearchByKeWordDTO extends BaseDTO {
	public ProductSearchByKeWord content;

	public class ProductSearchByKeWord {
		public Integer total;
		public ArrayList<MYSaleItemInfo> sale_items;
	}
}
