/*
 * Button shown either floating or in the tab bar, chosen by comparing type with the two constants.
 * It carries a title, a target url, and images for the unselected and selected states. Any other
 * type value makes both checks false.
 */
package com.pritavel.pet.model;

public class MYTabBarIcon extends MYData {

	public static final int ICON_TYPE_FLOAT = 0;
	public static final int ICON_TYPE_TAB_BAR = 1;

	/**
	 * 浮标按钮或者TabBar按钮
	 */
	public int type;

	/**
	 * 标签文字
	 */
	public String title;

	/**
	 * Tab点击后跳转的URL
	 */
	public String url;

	/**
	 * 正常状态下Tab图片
	 */
	public MYImage imageUnselected;

	/**
	 * 选中状态下Tab图片
	 */
	public MYImage imageSelected;

	public boolean isFloatIcon() {
		return this.type == ICON_TYPE_FLOAT;
	}

	public boolean isTabBarIcon() {
		return this.type == ICON_TYPE_TAB_BAR;
	}
}
