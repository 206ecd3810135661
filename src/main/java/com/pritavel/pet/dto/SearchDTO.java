/*
 * Response wrapper pairing an int total with one MYSearch object.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSearch;

public class SearchDTO extends BaseDTO {
	public Search content;
	
	public class Search {
		public int total;
		public MYSearch search;
	}
}
