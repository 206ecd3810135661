/*
 * Three lists of coupon restriction entries: usage range, categories and brands.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

/**
 * 实体记录了优惠券能限定的种类、品牌、销售范围
 *
 */
public class MYCouponRestrictionCategoryInfo extends MYData {

    public ArrayList<MYSingleCouponRestriction> use_rang_info;

    public ArrayList<MYSingleCouponRestriction> category_info;

    public ArrayList<MYSingleCouponRestriction> brand_info;



}
