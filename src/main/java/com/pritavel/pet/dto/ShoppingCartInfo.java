/*
 * Adds a ShoppingCartInfoContent content field to BaseDTO, with a fixed serialVersionUID for
 * serialization.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.ShoppingCartInfoContent;

/**
 * 购物车详细信息
 */
public class ShoppingCartInfo extends BaseDTO {

	private static final long serialVersionUID = -1170045834037864376L;
	public ShoppingCartInfoContent content;
}
