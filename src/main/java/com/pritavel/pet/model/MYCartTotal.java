/*
 * Holds the cart price totals, mostly as nullable Double, with getters that turn a missing amount
 * into 0, or into -1 for tax. getRealPayTax builds on getTax to decide how much tax is actually
 * charged.
 */
package com.pritavel.pet.model;

public class MYCartTotal extends MYData {

    private static final long serialVersionUID = -3723426553473063898L;

    public Double freight_price;// 运费

    public Double sale_price;// 商品的销售金额

    public Double reduce_price;// 商品优惠信息

    public Double thrift_price;// 优惠

    public Double pay_price;// 实际支付金额

    public Double taxes_price;// 关税

    public Double total_market_price;// 总原价

    public float limit_tax;// 日关税的限额

    public int quantity;

    public String notice;

    public String dutyfree_msg;

    /**
     * 已经优惠的金额
     */
    public double getReducePrice() {
        if (reduce_price != null) {
            return reduce_price;
        } else {
            return 0;
        }
    }

    /**
     * True whenever taxes_price is present, even when it is 0.
     */
    public boolean hasTaxPrice() {
        return taxes_price != null ? true : false;
    }

    /**
     * 关税
     */
    public double getTax() {
        // Returns -1 for a missing tax so that getRealPayTax can tell it apart from a real 0.
        return taxes_price != null ? taxes_price : -1;
    }

    /**
     * 计算实际的关税缴纳
     */
    public double getRealPayTax() {

        // Charges the full tax only when it exceeds limit_tax, otherwise nothing: with a limit of
        // 50, a tax of 60 returns 60, a tax of 40 returns 0.0, and a missing tax (-1) returns 0.0.
        double m = getTax();
        if (m >= 0) {
            if (m > limit_tax) {
                return m;
            }
        }
        return 0.0;
    }

    /**
     * 实际支付金额
     */
    public double getPayPrice() {
        if (pay_price != null) {
            return pay_price;
        } else {
            return 0;
        }
    }

    /**
     * 运费
     */
    public double getFreightPrice() {
        if (freight_price != null) {
            return freight_price;
        } else {
            return 0;
        }
    }

}
