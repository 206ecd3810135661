package com.pritavel.pet.model;

/**
 * Holds a typed item with an image, title, price, struck-out price and link.
 */
public class MYContext extends MYData {

    public String type;

    public MYImage pic;

    public String title;

    public float price;
    
    public float price_strick;
    
    public String url;
    
}
