/*
 * Response wrapper whose content carries only a MYScoreInfo under score_info.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYScoreInfo;

public class ScoreInfoDto extends BaseDTO{
	public ListData content;
	public static class ListData extends MYData{
		public MYScoreInfo score_info;
	}
}
