/*
 * Response wrapper for item comments; total is a primitive int, so a missing count reads as 0.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSaleItemCommentInfo;

import java.util.ArrayList;

public class SaleItemCommentDTO extends BaseDTO {
	public SaleItemComment content;
	
	public class SaleItemComment{
		public int total;
		public ArrayList<MYSaleItemCommentInfo> sale_item_comments;
	}
}
