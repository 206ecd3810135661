/*
 * Wraps one MYFind record in the inner Find holder inside content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYFind;

public class FindDTO extends BaseDTO {
	public class Find{
        public MYFind find;  
	}
	public Find content;

}
