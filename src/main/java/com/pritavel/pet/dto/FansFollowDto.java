/*
 * Carries a user list with a total. updateData replaces user_list with the list that
 * ModelCache.cacheList returns, so a reference taken before the call may still point at the old
 * list.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.ModelCache;

import java.util.ArrayList;

public class FansFollowDto extends BaseDTO {
	private static final long serialVersionUID = 1L;

	public class FansFollowList extends MYData {
		private static final long serialVersionUID = 3940621108888908893L;
		public int total;
		public ArrayList<MYUser> user_list;

		@Override
		public void updatePoolData() {
			if (user_list != null) {
				user_list = ModelCache.cacheList(user_list);
			}
		}
	}

	public FansFollowList content;

	@Override
	public void updateData() {
		if (content != null) {
			content.updatePoolData();
		}
	}
}
