/*
 * Holds a title and content text for a cart message.
 */
package com.pritavel.pet.model;

public class MYCartMessage extends MYData {

    private static final long serialVersionUID = 2169330354687558092L;

    public String title;

    public String content;



}
