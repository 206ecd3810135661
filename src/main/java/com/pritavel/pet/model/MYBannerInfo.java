package com.pritavel.pet.model;

/**
 * Holds a banner image and its link URL under their JSON names.
 */
public class MYBannerInfo extends MYData {

	public MYImage pic;
	public String url;

}
