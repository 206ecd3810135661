package com.pritavel.pet.model;

import java.util.ArrayList;

/**
 * A titled list of modules; getModules returns a new empty list instead of null.
 */
public class MYContainer extends MYData {

    public String title;
    public ArrayList<MYModule> modules;
    
    public ArrayList<MYModule> getModules() {
        if (modules == null) {
            return new ArrayList<MYModule>();
        }
        return modules;
    }
}
