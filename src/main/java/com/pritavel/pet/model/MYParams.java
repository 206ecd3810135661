/*
 * A single key and value pair of strings.
 */
package com.pritavel.pet.model;

public class MYParams extends MYData {
	public String key;
	public String value;

}
