/*
 * Groups the selectable style values under one style key name, with a show flag.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYItemStyleInfo extends MYData {
	public ArrayList<MYStyleValueInfo> style_value_info;
	public String style_key_name;
	public int show;
}
