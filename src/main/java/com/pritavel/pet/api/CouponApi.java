package com.pritavel.pet.api;

/**
 * 优惠券Type
 */
public final class CouponApi extends ApiBase {

    /**
     * 优惠券类型 可使用、已使用、已过期
     */
    public enum CouponType{
        /**
         * Three states only; adding a constant changes values().length and the ordinal of every
         * constant after it.
         */
        unused,
        used,
        expired;
    }

    /**
     * 优惠券分类 红包 包邮券
     */
    public enum CouponClass{
        vouchers, // 红包
        freedelivery; // 包邮券
    }

}
