/*
 * Holds the id and name copied from one row of a region table.
 */
package com.pritavel.pet.address;

public final class Region {
    public int id;
    public String name;
}
