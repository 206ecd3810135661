/*
 * Carries coupon_lists plus a nullable Integer total; updateData is not overridden here, so it
 * stays BaseDTO's empty hook.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYCouPonInfo;
import com.pritavel.pet.model.MYData;

import java.util.ArrayList;

public class CouponListDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;
    public static class CouponList extends MYData {
        private static final long serialVersionUID = -1820676681640541893L;
        public ArrayList<MYCouPonInfo> coupon_lists;
        public Integer total;
    }
    public CouponList content;

}
