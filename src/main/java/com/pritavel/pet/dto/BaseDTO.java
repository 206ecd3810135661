/*
 * Holds the shared status fields, a success test for code 200 and an empty updateData hook that
 * subclasses can override.
 */
package com.pritavel.pet.dto;

import java.io.Serializable;

public class BaseDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int code;
	public String msg;
	public String alert;
	
	public boolean isSucceeded() {
		return code == 200;
	}
	
	public void updateData() {
	}
}
