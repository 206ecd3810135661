/*
 * Describes one payment option, with its label, a wechat or alipay type and a default flag that
 * isSelected reports as true only when it equals 1.
 */
package com.pritavel.pet.model;

public class PayPLat extends MYData {
    public String name;//显示的支付方式e.g.支付宝支付
    public PayType type;
    public int is_defalut;//是否选中

    public boolean isSelected(){return is_defalut == 1;}

    public static enum PayType {
        wechat, alipay;
    }

}
