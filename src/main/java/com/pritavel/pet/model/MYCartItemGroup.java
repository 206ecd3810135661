/*
 * Adds no members to MYPromotion; it only gives cart groups a distinct type.
 */
package com.pritavel.pet.model;

public class MYCartItemGroup extends MYPromotion {

}
