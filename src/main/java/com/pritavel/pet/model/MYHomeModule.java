package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A titled home module whose JSON key modules fills subModules, a list of sub-modules.
 */
public class MYHomeModule extends MYData {

    @SerializedName("modules")
    public ArrayList<MYHomeSubModule> subModules;

    private static final long serialVersionUID = 1L;

    public String title;

}
