/*
 * Carries a title and a list of banners; the Gson annotation maps the JSON key banner_list onto
 * adInfos.
 */
package com.pritavel.pet.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.model.MYData;

import java.util.ArrayList;

public class AdBannerInfo extends BaseDTO {
	public static class AdBannerInfoContent extends MYData {
		public String title;
		@SerializedName("banner_list")
		public ArrayList<MYBannerInfo> adInfos;
	}
	public AdBannerInfoContent content;
}
