/*
 * Marker placed on an image at x_axis and y_axis, with a direction string and the product it
 * names. isShowTag always returns false, isShowCarTag always returns true, and getTagName returns
 * title.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

public class MYPoint extends MYData {

	private static final long	serialVersionUID	= 2612687912382689638L;

	public float				x_axis;
	public float				y_axis;

	@SerializedName(value = "direction")
	public String				location; // 标记点位置

	/**
	 * 标记点标题，商品名称
	 */
	public String				title;

	/**
	 * 商品id
	 */
	public String				sale_item_id;

	/**
	 * 是否显示标签，默认不显示
	 */
	public boolean isShowTag() {
		return false;
	}

	/**
	 * 是否显示标签小车，默认显示
	 */
	public boolean isShowCarTag() {
		return true;
	}

	/**
	 * 获取标签名称
	 */
	public String getTagName() {
		return title;
	}

}
