/*
 * Groups value entries under one key name, with a show flag.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYKeyInfo extends MYData {
    public ArrayList<MYValueInfo> value_info;
    public String key_name;
    public int show;
    
}
