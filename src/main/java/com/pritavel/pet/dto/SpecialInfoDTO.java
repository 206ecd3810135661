/*
 * Response wrapper for a special-topic page: content holds a title, banner and special lists,
 * share info, and start and stop timer values kept as Strings.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYSpecialInfo;

import java.util.ArrayList;

public class SpecialInfoDTO extends BaseDTO {
	
	public SpecailInfo content;

	public class SpecailInfo {
		public String title;
		public ArrayList<MYBannerData> banner_list;
		public ArrayList<MYSpecialInfo> special_list;
		public String start_timer;
		public String stop_timer;
		public ArrayList<MYShareContent> share_info;
	}

}
