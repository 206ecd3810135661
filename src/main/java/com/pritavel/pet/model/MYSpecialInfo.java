/*
 * A title, a MYContainer template list and a list of sale items.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYSpecialInfo extends MYData {

	public MYContainer	templateList;
	public ArrayList<MYSaleItemInfo>	contents;
	public String		title;

}
