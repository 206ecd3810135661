/*
 * Holds cart totals: item count, total price and the discount amount.
 */
package com.pritavel.pet.model;

public class ShoppCartTotalInfo extends MYData {

    public int totalItems;
    public double totalPrice;
    public double reducePrice;      // 优惠金额

}
