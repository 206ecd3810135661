package com.pritavel.pet.model;

/**
 * Checkout totals: item count, usable coupon count, and the goods total, freight, discount and
 * amount to pay as floats.
 */
public class MYCheckoutTotal extends MYData {

    /**
     * 商品数量
     */
    public int total_item_nums;

    /**
     * 商品支持的优惠券数量
     */
    public int usable_coupon_num;

    /**
     * 商品总额
     */
    public float total_price;

    /**
     * 运费
     */
    public float freight_price;

    /**
     * 优惠
     */
    public float reduce_price;

    /**
     * 实际支付金额
     */
    public float pay_price;

}
