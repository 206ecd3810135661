/*
 * Wraps a MYExpress_info payload next to the inherited status fields.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYExpress_info;

public class LogisticsInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	public MYExpress_info content;
	
}
