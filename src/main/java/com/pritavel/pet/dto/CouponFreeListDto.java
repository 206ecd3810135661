/*
 * Carries the free coupon list and its total in content; updateData is not overridden, so it stays
 * BaseDTO's empty hook.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYCouPonInfo;
import com.pritavel.pet.model.MYData;

import java.util.ArrayList;

public class CouponFreeListDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;

    public static class CouponList extends MYData {
        private static final long serialVersionUID = -1820676681640541893L;
        public Integer total;
        public ArrayList<MYCouPonInfo> free_coupon_list;

    }

    public CouponList content;

}
