/*
 * Maps the response's content key onto the MYVersion version field through Gson SerializedName.
 */
package com.pritavel.pet.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.model.MYVersion;

/**
 * 检测版本更新
 */
public class VersionInfo extends BaseDTO {

	private static final long serialVersionUID = 6835840265241424163L;

	@SerializedName("content")
	public MYVersion version;
}
