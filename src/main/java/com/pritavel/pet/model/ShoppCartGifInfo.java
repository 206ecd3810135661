/*
 * Describes one gift entry in the cart; the JSON keys isSpu and giftName fill is_spu and name, and
 * the other fields use their own names.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

public class ShoppCartGifInfo extends MYData {

    @SerializedName("isSpu")
    public int is_spu;
    public String sku;
    @SerializedName("giftName")
    public String name;
    public String saleItemId;
    public String promotionId;
    public int ifSelect;


}
