/*
 * Response wrapper for the score exchange screen: content carries score info, the list of
 * MYScoreCoupon entries and two display strings, score_words and start_exchange_tips.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYScoreCoupon;
import com.pritavel.pet.model.MYScoreInfo;

import java.util.ArrayList;

public class ScoreExchangeListDto extends BaseDTO{
	public  ScoreCouponListData content;
	
	public static class ScoreCouponListData extends MYData{
		public MYScoreInfo	score_info;
		public ArrayList<MYScoreCoupon> coupon_list;
		public String		score_words;
		public String		start_exchange_tips;
	}
}
