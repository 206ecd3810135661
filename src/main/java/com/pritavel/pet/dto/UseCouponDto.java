/*
 * Response wrapper whose content gives is_useable as an int and the coupon price as a float.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;

public class UseCouponDto extends BaseDTO{
	public UseCouponModel content;
	public static class UseCouponModel extends MYData{
		public int is_useable;
		//优惠券金额
		public float coupon_price;
	}
}
