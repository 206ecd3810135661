/*
 * Response wrapper for a score record list: an int total plus the MYScoreList entries.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYScoreList;

import java.util.ArrayList;

public class ScoreListDto extends BaseDTO{
	public ScoreListData content;
	
	public static class ScoreListData extends MYData{
		public int total;
		public ArrayList<MYScoreList> score_lists;
	}
}
