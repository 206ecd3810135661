/*
 * Carries a notice string as content, next to the inherited status fields.
 */
package com.pritavel.pet.dto;

public class CartNoticeDto extends BaseDTO {
	public String content;
}
