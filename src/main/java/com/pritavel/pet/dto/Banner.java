/*
 * Holds banners grouped by level, read from the JSON key content into a map keyed by level name.
 */
package com.pritavel.pet.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYBannerInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Banner extends BaseDTO {
    private static final long serialVersionUID = -1104855055392757801L;
    @SerializedName("content")
    public HashMap<String, ArrayList<MYBannerInfo>> banners;
    /**
     * Returns null when level is null, when the map is null, or when no list is stored under
     * level.name(), the enum constant's declared name.
     */
    public ArrayList<MYBannerInfo> getBanners(MYBannerData.BannerType level){
    	if(level == null || banners == null){
    		return null;
    	}
    	return banners.get(level.name());
    }
}
