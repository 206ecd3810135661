/*
 * Coupon scope: three levels of boxed ids with their names, a brand, and tip text for the range of
 * use.
 */
package com.pritavel.pet.model;

public class MYSingleCouponRestriction extends MYData {

    public Integer first_id;
    public String first_name;
    public Integer second_id;
    public String second_name;
    public Integer third_id;
    public String third_name;
    public String brand_name;
    public String brand_id;
    public String use_rang_tips;
}
