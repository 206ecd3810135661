/*
 * Response wrapper holding the user under the user_info key; updateData replaces that user with
 * whatever ModelCache.cacheData returns for it, and getUser reads the result back.
 */
package com.pritavel.pet.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.ModelCache;

/**
 * 获取用户信息
 */
public class UserInfo extends BaseDTO {

	private static final long serialVersionUID = -4060824759997258242L;

	public UserInfoData content;

	/**
	 * 用户信息
	 */
	private static class UserInfoData extends MYData {
		@SerializedName("user_info")
		public MYUser user;
	}

	/**
	 * 返回用户数据
	 */
	public MYUser getUser() {
		// Returns null when content is missing, so callers need not check content themselves.
		return content != null ? content.user : null;
	}

	@Override
	public void updateData() {
		if (content != null && content.user != null) {
			content.user = ModelCache.cacheData(content.user);
		}
	}
}
