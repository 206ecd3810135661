/*
 * Response wrapper whose content holds a list of MYContainer template entries.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYContainer;

import java.util.ArrayList;

public class TemplateDTO extends BaseDTO {
	public Template content;

	public class Template {
		public ArrayList<MYContainer> templateList;
	}
}
