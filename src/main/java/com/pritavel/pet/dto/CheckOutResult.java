/*
 * Holds the payload of OrderCreateInfo: an order code, a price, tip text, a cross-border flag and
 * the list of offered payment platforms.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.PayPLat;

import java.util.ArrayList;

public class CheckOutResult extends MYData {
    private static final long serialVersionUID = 441068528729388628L;

    public String super_order_code;
    public float deal_price;
    public String order_success_tips;// 提示
    public int have_cross_order = 0;//是否需要进行跨境购物声明
    public ArrayList<PayPLat> list_pay_plat;// 支持的支付方式列表  
}
