/*
 * Response wrapper holding a product's MYImage picture list and a raw, untyped parameters list.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYImage;

import java.util.ArrayList;

public class ProductImageDTO extends BaseDTO {
	public ProductImage content;

	public class ProductImage {
		public ArrayList sale_item_params;
		public ArrayList<MYImage> sale_item_pic;
	}
}
