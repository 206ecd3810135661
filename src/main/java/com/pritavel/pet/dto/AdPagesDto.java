/*
 * Wraps a MYAdpagesList payload next to BaseDTO's code, msg and alert fields.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYAdpagesList;

public class AdPagesDto extends BaseDTO {
	private static final long serialVersionUID = 1L;

	public MYAdpagesList content;

}
