/*
 * Response wrapper whose content reports praise_by_me as a nullable Boolean.
 */
package com.pritavel.pet.dto;

public class PraiseDTO extends BaseDTO {
	public Praise content;

	public class Praise {
		public Boolean praise_by_me;
	}
}
