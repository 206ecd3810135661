/*
 * Response wrapper for a paged MYSubject list; updateData runs the base update, then calls
 * updatePoolData on each subject.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSubject;

import java.util.ArrayList;

public class PawDTO extends BaseDTO {
	public PawContent content;

	@Override
	public void updateData() {
		super.updateData();
		// A missing content or list just skips the loop.
		if (content != null && content.subject_lists != null) {
			for (MYSubject obj : content.subject_lists) {
				obj.updatePoolData();
			}
		}
	}

	public static class PawContent extends MYData {
		public int total;
		public int last_max_id;
		public ArrayList<MYSubject> subject_lists;
	}
}
