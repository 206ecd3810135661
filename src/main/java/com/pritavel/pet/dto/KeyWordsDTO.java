/*
 * Lists MYhotWordInfo entries under the plural key hot_words inside content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYhotWordInfo;

import java.util.ArrayList;

public class KeyWordsDTO extends BaseDTO {
    public class KeyWords {
        public ArrayList<MYhotWordInfo> hot_words;
    }

    public KeyWords content;

}
