/*
 * One style option: a boxed id, a display name and an image.
 */
package com.pritavel.pet.model;

public class MYStyleValueInfo extends MYData {
	public Integer style_value_id;
	public String style_value_name;
	public MYImage style_value_image;

}
