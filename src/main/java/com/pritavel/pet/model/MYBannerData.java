/*
 * Banner data read with Gson, where the JSON keys pic and url map onto image_url and target_url.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

public class MYBannerData extends MYData {

    private static final long serialVersionUID = 217350830028803104L;
    
    @SerializedName("pic")
    public MYImage image_url;
    
    @SerializedName("url")
    public String target_url;
    
    public static enum BannerType {
        none, msg, me
    }

    /**
     * Returns null when no image is set; otherwise returns the image's own URL.
     */
    public String getBannerUrl() {
        if (image_url == null) {
            return null;
        } else {
            return image_url.getUrl();
        }
    }

}
