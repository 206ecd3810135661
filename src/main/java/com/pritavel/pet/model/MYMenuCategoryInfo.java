/*
 * Menu category entry. getMenuCategoryShowName returns an empty string in place of a null
 * show_name.
 */
package com.pritavel.pet.model;

public class MYMenuCategoryInfo extends MYData {
    public String type;
    public String show_name;
    public String url;
    public MYImage image;
    
    public String getMenuCategoryShowName() {
	return show_name == null ? "" : show_name;
    }
}
