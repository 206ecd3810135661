package com.pritavel.pet.cache;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stores the word list as a JSON object. Renaming the key "a" makes previously saved lists
 * unreadable.
 */
public class SearchWordList {
    // key used in the stored JSON
    @SerializedName("a")
    public ArrayList<String> words;
}
