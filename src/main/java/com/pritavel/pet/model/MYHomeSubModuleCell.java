/*
 * A home-page cell whose type switches the price getters: type 4 makes them read the groupon
 * fields, and type 2 marks a product.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.utils.NumberFormatUtils;

public class MYHomeSubModuleCell extends MYData {

    private static final long serialVersionUID = 1L;

    /**
     * Type codes compared against type; any other value is neither a product nor a groupon.
     */
    private static final int TYPE_PRODUCT = 2;
    
    private static final int TYPE_GROUPON = 4;
    
    public int type;

    public String title;

    public MYImage pic;

    public String url;

    public double price;
    
    public double price_strick;
    
    public double groupon_price;
    
    public double groupon_price_strick;
    
    public String mark1;
    
    public String mark2;
    
    public String groupon_title;

    /**
     * Puts ¥ before the formatted struck-out price; for example, a type 4 cell formats
     * groupon_price_strick, while any other type formats price_strick.
     */
    public String getMarketPrice() {
        return "¥" 
                + NumberFormatUtils
                        .formatDecimal(isGroupon() ? groupon_price_strick : price_strick);
    }

    public String getSalePrice() {
        return "¥"
                + NumberFormatUtils.formatDecimal(isGroupon() ? groupon_price : price);
    }

    /**
     * Returns null for any cell that is not a groupon.
     */
    public String getGrouponDesc() {
        return isGroupon() ? groupon_title : null;
    }

    public boolean isGroupon() {
        return type == TYPE_GROUPON;
    }
    
    public boolean isProduct() {
        return type == TYPE_PRODUCT;
    }

}
