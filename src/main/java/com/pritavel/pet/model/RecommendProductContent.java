/*
 * Holds recommended sale items read from the item_info key, plus an enum naming four
 * recommendation contexts: cart, home, item and payment.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendProductContent extends MYData {

    @SerializedName("item_info")
    public ArrayList<MYSaleItemInfo> productInfos;

    public static enum RecommendType {
        cart,
        home, item, payment
    }

}
