/*
 * Response wrapper carrying ThreeLoginUserInfo as its content, with a fixed serialVersionUID.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.ThreeLoginUserInfo;

public class ThreeLoginDto extends BaseDTO{
	private static final long serialVersionUID = 1L;
	public ThreeLoginUserInfo content;
}
