/*
 * Holds one hot search word as a single name string.
 */
package com.pritavel.pet.model;

public class MYhotWordInfo extends MYData {
    public String name;
}
