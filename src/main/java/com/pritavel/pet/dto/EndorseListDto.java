/*
 * Carries a group subject, a total and a list of endorsements. updateData first runs MYData's
 * updatePoolData on content and then refreshes the group subject, and getData returns the
 * endorsement list.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYEndorse;
import com.pritavel.pet.model.MYSubject;

import java.util.ArrayList;

public class EndorseListDto extends BaseDTO {

	public static class ListData extends MYData {
		public MYSubject group_subject;
		public int total;
		public ArrayList<MYEndorse> endorse_info;

		@Override
		public void updatePoolData() {
			super.updatePoolData();
			if (null != group_subject) {
				group_subject.updatePoolData();
			}
		}
	}

	public ListData content;

	/**
	 * Returns null when content is missing; otherwise it returns endorse_info, which may itself be
	 * null.
	 */
	public ArrayList<MYEndorse> getData() {
		return null == content ? null : content.endorse_info;
	}

	@Override
	public void updateData() {
		super.updateData();
		if (content != null) {
			content.updatePoolData();
		}
	}

}
