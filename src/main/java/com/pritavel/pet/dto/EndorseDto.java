/*
 * Wraps one MYEndorse record inside content, next to the inherited status fields.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYEndorse;

public class EndorseDto extends BaseDTO {

	public static class ListData extends MYData {
		public MYEndorse endorse_info;
	}

	public ListData content;

}
