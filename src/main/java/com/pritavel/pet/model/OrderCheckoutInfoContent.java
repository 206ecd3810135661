/*
 * Holds one checkout response: the delivery address read from address_info, the totals, the
 * product rows, a shipping description and a freight-related id.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderCheckoutInfoContent extends MYData {
    private static final long serialVersionUID = 9052347779515976804L;

    @SerializedName("address_info") public MYAddress defaltAddress;
    public MYCheckoutTotal checkout_total;
    public ArrayList<MYCheckoutProductInfo> list_item_info;
    public String ship_desc;
    /**
     * Takes the integer from the freight_coupon_id key; it stays 0 when that key is absent because
     * the field is a primitive.
     */
    @SerializedName("freight_coupon_id") public int isFreight;

    public OrderCheckoutInfoContent() {

    }}
