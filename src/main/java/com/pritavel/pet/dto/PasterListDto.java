/*
 * Carries pastes grouped by category: paste_list holds the groups, and each group pairs a
 * MYPasteType with its MYPaste list.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.model.MYPasteType;

import java.util.ArrayList;

public class PasterListDto extends BaseDTO {

	public static class PasterListData extends MYData {
		public ArrayList<PasterSortListData> paste_list;
	}

	public static class PasterSortListData extends MYData {
		public MYPasteType category;
		public ArrayList<MYPaste> paste;
	}

	public PasterListData content;

	/**
	 * Returns null when content or paste_list is missing; otherwise it returns the group list
	 * itself.
	 */
	public ArrayList<PasterSortListData> getData() {
		return content != null && content.paste_list != null ? content.paste_list : null;
	}

}
