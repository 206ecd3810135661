/*
 * Holds one notification parsed from JSON: text, read flag, sender, attached resource, message
 * type and an optional sub-type. The nested enum maps lowercase JSON strings to sub-type
 * constants, and getCouponPrice combines the sub-type with resource_content to format a coupon
 * value only for coupon messages.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.api.MessageApi;
import com.pritavel.pet.utils.NumberFormatUtils;

public class NewsInfo extends MYData {

    public String title;

    public String content;

    public String created;

    public int is_read;

    public String action_url;

    public MYUser user_info;

    public NewsResourceContent resource_content;

    public MessageApi.MessageListType news_type;

    /**
     * Read from the news_sub_type key; it stays null when the key is absent or its value matches
     * none of the SubNewsType names.
     */
    @SerializedName("news_sub_type") public NewsInfo.SubNewsType subType;

    //通知图片
    public String img;

    /**
     * Substitutes an empty string for a missing image, so callers always get a non-null value.
     */
    public String getNotifyImage(){
        return img != null ? img : "";
    }

    public static enum SubNewsType {
        @SerializedName("special")
        Special, @SerializedName("score")
        Score, @SerializedName("coupon")
        Coupon, @SerializedName("product")
        Product, @SerializedName("logistic")
        Logistic
    }

    public String getCouponPrice(){
        // Every link in the chain is checked, so a non-coupon message, or a coupon message without
        // resource_content or coupon, returns null; otherwise the value is formatted by
        // NumberFormatUtils.formatDecimal.
        if (subType != null && subType == SubNewsType.Coupon && resource_content != null && resource_content.coupon != null) {
            return NumberFormatUtils.formatDecimal(resource_content.coupon.value);
        }
        return null;
    }
}
