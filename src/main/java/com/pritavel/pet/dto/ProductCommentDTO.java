/*
 * Response wrapper for a product's comments; content pairs a nullable total count with
 * MYSaleItemCommentInfo entries.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSaleItemCommentInfo;

import java.util.ArrayList;

public class ProductCommentDTO extends BaseDTO {
	public ProductComment content;

	public class ProductComment {
		public Integer total;
		public ArrayList<MYSaleItemCommentInfo> sale_item_comments;
	}
}
