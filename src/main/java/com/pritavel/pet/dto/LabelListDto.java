/*
 * Carries labels grouped by category: content holds the groups, and each group pairs a MYPasteType
 * category with its labels.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYLabel;
import com.pritavel.pet.model.MYPasteType;

import java.util.ArrayList;

public class LabelListDto extends BaseDTO {

	public static class PasterListData extends MYData {
		public ArrayList<LabelSortListData> label_list;
	}

	public class LabelSortListData extends MYData {
		public MYPasteType category;
		public ArrayList<MYLabel> labels;
	}

	public PasterListData content;

	/**
	 * Returns label_list, or null when content or the list is missing, so callers need only one
	 * null check.
	 */
	public ArrayList<LabelSortListData> getData() {
		return content != null && content.label_list != null ? content.label_list : null;
	}

}
