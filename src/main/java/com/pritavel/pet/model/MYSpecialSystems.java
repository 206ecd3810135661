/*
 * A picture paired with a list of container sale items.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYSpecialSystems extends MYData {

	public ArrayList<MYSaleItemInfo>	container_sale_items;
	public MYImage	pic;

}
