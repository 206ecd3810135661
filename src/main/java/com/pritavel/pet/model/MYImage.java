/*
 * Image record parsed from JSON. getUrl turns an empty url into null, and width and height are
 * clamped to at least 1 so the aspect ratio never divides by zero.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MYImage extends MYData {

	public String getUrl() {
		return !TextUtils.isEmpty(url) ? url : null;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return Math.max(1, width);
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return Math.max(1, height);
	}
	
	public float getAspectRatio(){
		// Example: width 0 and height 300 read as 1 and 300, giving about 0.0033.
		return (1.f * getWidth() / getHeight());
	}

	private static final long	serialVersionUID	= 292511686824098847L;

	public int					height;
	public int					width;

	@SerializedName(value = "image_url")
	public String				url;
        
	@SerializedName(value = "android_img1")
	public String				adPic;

}
