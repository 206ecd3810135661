/*
 * Coupon information returned at checkout, with equality decided by batch_code and code together.
 */
package com.pritavel.pet.model;

/**
 * 提交订单时返回的优惠券信息
 * 
 */
public class MYCheckoutCouPonInfo extends MYData {

    /**
     * 优惠券池
     */
    public String batch_code;

    /**
     * 优惠券码
     */
    public String code;

    /**
     * 使用规则limit_summary
     */
    public String use_rang;

    /**
     * 最低使用金额
     */
    public float min_price;

    /** 开始时间 */
    public String start_time;

    /** 过期时间 */
    public String expire_time;

    /**
     * 优惠金额
     */
    public float value_price;

    /**
     * 是否可用
     */
    public int is_useable;

    /**
     * 是否可说使用最大金额
     */
    public int is_unbridled;// =1可以突破最大优惠金额

    /**
     * Equal when both batch_code and code match. A null argument gives false, and any exception in
     * the cast or the comparisons, such as a different type or a null field on this object, is
     * caught and also gives false.
     */
    @Override
    public boolean equals(Object o) {
        try {
            MYCheckoutCouPonInfo oc = (MYCheckoutCouPonInfo) o;
            
            if (oc!=null && batch_code.equals(oc.batch_code)
                    && code.equals(oc.code)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {

        }
        return false;
    }

}
