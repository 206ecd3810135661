/*
 * Label record whose equality compares titles only. When the cast or the title comparison throws,
 * equals falls back to the superclass equals.
 */
package com.pritavel.pet.model;

public class MYLabel extends MYData {

	public String	title;
	public int		group_subject_count;
	public int		type;
	/**
	 * Transient, so Java serialization skips it.
	 */
	public transient boolean isSelected = false;
	
	@Override
	public boolean equals(Object o) {
	    boolean isEqual = false;
	    try{
		MYLabel label = (MYLabel) o;
		isEqual = title.equals(label.title);
	    }catch(Exception e){
		e.printStackTrace();
		isEqual = super.equals(o);
	    }
	    return isEqual;
	}
	
}
