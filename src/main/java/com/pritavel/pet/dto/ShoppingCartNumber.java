/*
 * Reads the response's int content field into amount through the Gson SerializedName mapping.
 */
package com.pritavel.pet.dto;

import com.google.gson.annotations.SerializedName;

/**
 * 获取购物车总数
 */
public class ShoppingCartNumber extends BaseDTO {

	private static final long serialVersionUID = 6119443633044954277L;

	@SerializedName("content")
	public int amount;
}
