/*
 * Response wrapper whose content is a bare int count rather than an object.
 */
package com.pritavel.pet.dto;

public class ShoppingCartCount extends BaseDTO {
	private static final long serialVersionUID = -3106379259556197067L;

	public int content;
}
