/*
 * Response wrapper whose content holds promoted items as a MYSaleItemInfo list.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSaleItemInfo;

import java.util.ArrayList;

public class ProductPromoteDTO extends BaseDTO {
	public ProductPromote content;

	public class ProductPromote {
		public ArrayList<MYSaleItemInfo> sale_item_info;
	}
}
