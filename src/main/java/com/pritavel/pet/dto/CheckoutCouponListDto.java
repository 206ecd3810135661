/*
 * Carries the checkout coupon list together with an instructions string, both inside the content
 * object.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYCheckoutCouPonInfo;
import com.pritavel.pet.model.MYData;

import java.util.ArrayList;

public class CheckoutCouponListDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;
    public static class ListData extends MYData {
        public ArrayList<MYCheckoutCouPonInfo> coupon_list;
        public String instructions;
    }
    public ListData content;
}
