/*
 * Share payload for one platform. Gson maps each field from a share_-prefixed JSON key, and
 * platform becomes a ShareApi.SharePlatform constant.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.api.ShareApi;

public class MYShareContent extends MYData {

	private static final long	serialVersionUID	= 1L;
	@SerializedName(value = "share_platform")
	public ShareApi.SharePlatform		platform;
	@SerializedName(value = "share_content")
	public String				content;
	@SerializedName(value = "share_img_url")
	public String				image;
	@SerializedName(value = "share_title")
	public String				title;
	@SerializedName(value = "share_h5_url")
	public String				url;

}
