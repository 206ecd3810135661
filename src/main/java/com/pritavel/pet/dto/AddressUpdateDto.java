/*
 * Carries a plain string payload next to the status fields inherited from BaseDTO.
 */
package com.pritavel.pet.dto;

public class AddressUpdateDto extends BaseDTO {

	private static final long serialVersionUID = 6991483314059342479L;

	public String content;

}
