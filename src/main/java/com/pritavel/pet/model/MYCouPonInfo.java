/*
 * Coupon details: code, value, minimum price, usability, range and validity times.
 */
package com.pritavel.pet.model;

public class MYCouPonInfo extends MYData {

    public String code;// 优惠码

    public float value;// 优惠码价格

    public float min_price;// 可使用的商品价格

    public int if_usable;// 是否可使用

    public String use_rang;// 可使用的商品范围

    public String unuseable_msg;// 不可使用的提示文案

    public String start_time;// 开始时间

    public String expire_time;// 过期时间

    public String free_coupon_name;// 名字

    /**
     * Only if_usable equal to 1 counts as usable; any other value gives false.
     */
    public boolean isExchange() {
        if (if_usable == 1) {
            return true;
        }
        return false;
    }

}
