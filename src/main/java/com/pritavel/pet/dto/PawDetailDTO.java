/*
 * Response wrapper carrying one MYSubject's detail plus a relation_sale_item_copy string as its
 * content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSubject;

public class PawDetailDTO extends BaseDTO {
	public PawDetail content;

	public class PawDetail extends MYData {
		public MYSubject subject_info;
		public String relation_sale_item_copy;
	}
}
