/*
 * Search results: subjects, sale items and a flag for showing more items.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYSearch extends MYData {

	public ArrayList<MYSubject> subject_lists;
	public ArrayList<MYSaleItemInfo> sale_items;
	public int is_show_sale_item_more;
}
