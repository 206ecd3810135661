/*
 * Carries a page of NewsInfo entries with an int total inside content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.NewsInfo;

import java.util.ArrayList;

public class NewsListDto extends BaseDTO {

	public static class NewsListData extends MYData {
		public int total;
		public ArrayList<NewsInfo> lists;
	}

	public NewsListData content;

}
