/*
 * Coupon offered for consumer_score points, with its price, description, validity dates and an
 * is_exchange flag.
 */
package com.pritavel.pet.model;

public class MYScoreCoupon extends MYData {

    public String batch_code;
    public String consumer_score;
    public String end_time;
    public String start_time;
    public float coupon_price;
    public String use_desc;
    // 优惠券在该天后失效
    public int expire_val;
    public int coupon_type;
    public String coupon_desc;
    public boolean is_exchange;
    public int coupon_surplus;
    
}
