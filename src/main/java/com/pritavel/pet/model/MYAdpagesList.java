/*
 * Wraps a list of ad page entries under the transition_info field.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYAdpagesList extends MYData {

	private static final long serialVersionUID = 1L;
	public ArrayList<AdPagesModel> transition_info;
	

}
