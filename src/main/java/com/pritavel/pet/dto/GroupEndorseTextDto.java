/*
 * Carries four strings, title, confirm, cancel and content, in a nested object.
 */
package com.pritavel.pet.dto;

public class GroupEndorseTextDto extends BaseDTO {
	public static class GroupEndorseText {
		public String title;
		public String confirm;
		public String cancel;
		public String content;
	}

	public GroupEndorseText content;

}
