/*
 * Holds a list of addresses, initialised empty rather than null, and an upper limit on their
 * count.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYAddressList extends MYData {

    private static final long serialVersionUID = 1L;

    public ArrayList<MYAddress> address_list = new ArrayList<MYAddress>();

    public Integer address_max_count;
}
