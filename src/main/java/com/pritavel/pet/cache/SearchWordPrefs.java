/*
 * Keeps recent search words as a JSON SearchWordList in the "search_word" file, newest first and
 * at most ten.
 */
package com.pritavel.pet.cache;

import android.text.TextUtils;

import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;

@PrefName(name = "search_word")
public final class SearchWordPrefs extends PrefsBase {

    private static final String KEY_WORD = "word";

    public static void clearSearchWords() {
        clearPrefs();
    }

    public static void saveSearchWord(String word) {
        SearchWordList list = new SearchWordList();
        list.words = getSearchWords();
        if (list.words == null) {
            list.words = new ArrayList<String>();
        }
        // Empty input, a word already in the list (left where it is) and one fixed literal are not
        // saved.
        if (TextUtils.isEmpty(word) || list.words.contains(word) || ("搜索TA说和商品".equals(word))) {
            return;
        }
        list.words.add(0, word);
        // Inserting an eleventh word drops the oldest: a full list of 10 grows to 11, and its last
        // entry is removed.
        boolean air = list.words.size() > 10;
        if (air) {
            list.words.remove(list.words.size() - 1);
        }
        getEditor().putString(KEY_WORD, GsonUtils.toJson(list)).apply();
    }

    public static ArrayList<String> getSearchWords() {
        String json = getPrefs().getString(KEY_WORD, null);
        if (json != null) {
            SearchWordList list = GsonUtils.fromJson(json, SearchWordList.class);
            if (list != null) {
                // This may be null when the stored JSON lacks the words field; saveSearchWord
                // replaces a null with an empty list.
                return list.words;
            }
        }
        return new ArrayList<String>();
    }
}
