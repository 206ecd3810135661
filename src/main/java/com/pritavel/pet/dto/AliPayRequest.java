/*
 * Carries its payload as one string in content, next to BaseDTO's status fields.
 */
package com.pritavel.pet.dto;

public class AliPayRequest extends BaseDTO {

	private static final long serialVersionUID = 7840043624188765588L;

	public String content;

}
