/*
 * Holds one value option: its numeric id, image and display name.
 */
package com.pritavel.pet.model;

public class MYValueInfo extends MYData {

    public int value_id;
    public MYImage value_image;
    public String value_name;

}
