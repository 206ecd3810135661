/*
 * Pairs a type string with a list of MYContext entries.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYModule extends MYData {
	public String				type;
	public ArrayList<MYContext>	data;

}
