/*
 * Holds the origin and small strings of one image, both set by the constructor.
 */
package com.pritavel.pet.model;

public class MYPublishImage extends MYData {
	public MYPublishImage(String origin, String small) {
		this.origin = origin; this.small = small;
	}
	public String origin;
	public String small;
}
