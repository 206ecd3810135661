package com.pritavel.pet.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through letters (any script), digits and spaces; symbols, punctuation and emoji are
 * dropped from the input.
 */
public class SearchInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
