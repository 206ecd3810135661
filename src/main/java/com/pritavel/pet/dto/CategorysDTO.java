/*
 * Wraps a list of menu categories, held in the inner field menu_categorys.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYMenuCategoryInfo;

import java.util.ArrayList;

public class CategorysDTO extends BaseDTO {
	public class Categorys{
        public ArrayList<MYMenuCategoryInfo> menu_categorys;  
	}
	public Categorys content;

}
