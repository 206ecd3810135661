/*
 * Wraps a MYAddressList payload next to the status fields inherited from BaseDTO.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYAddressList;

public class AddressList extends BaseDTO {

	private static final long serialVersionUID = 6991483314059342479L;

	public MYAddressList content;

}
