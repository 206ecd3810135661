/*
 * Product listing with prices kept as strings and three image lists. The getters turn null or
 * empty text into empty strings. getShowImage returns a new empty list when show_image is null,
 * and getProductImage takes the url of the first show_image entry.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class MYSaleItemInfo extends MYData {

    public String sale_item_id;
    public String name;
    public String name_added;
    public String sale_price;
    public String status;
    public String score_desc;
    public String market_price;
    public int is_spu;
    public int stock;
    public String source_desc;
    public String item_full_name;
    public ArrayList<MYImage> icons;
    public ArrayList<MYImage> activity_icons;
    public ArrayList<MYImage> show_image;

    public String getName() {
	return name == null ? "" : name;
    }

    public String getNameAdded() {
	return name_added == null ? "" : name_added;
    }

    /**
     * 获取要显示的图片
     */
    public String getProductImage() {
	String url = "";
	if (null != show_image && !show_image.isEmpty()) {
	    // Can still be null when that first image's url is empty, because MYImage.getUrl returns
	    // null in that case.
	    url = show_image.get(0).getUrl();
	}
	return url;
    }

    public String getSalePrice() {
	return TextUtils.isEmpty(sale_price) ? "" : sale_price;
    }

    public String getMarketPrice() {
	return TextUtils.isEmpty(market_price) ? "" : market_price;
    }

    public ArrayList<MYImage> getShowImage() {
	return this.show_image == null ? new ArrayList<MYImage>() : show_image;
    }
}
