/*
 * Wraps a nullable Boolean result; isSuccess is true only when content exists and result is
 * Boolean.TRUE, so a null result counts as false.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;

public class BooleanBaseDto extends BaseDTO {
	public static class BooleanData extends MYData {
		public Boolean result;
	}

	public BooleanData content;

	private static final long serialVersionUID = 8041220715535548550L;

	public boolean isSuccess() {
		return content != null ? Boolean.TRUE.equals(content.result) : false;
	}
}
