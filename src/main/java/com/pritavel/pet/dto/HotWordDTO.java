/*
 * Lists hot words under the singular key hot_word; KeyWordsDTO uses the plural key hot_words for
 * the same type.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYhotWordInfo;

import java.util.ArrayList;

public class HotWordDTO extends BaseDTO {
    public class HotWord {
        public ArrayList<MYhotWordInfo> hot_word;
    }

    public HotWord content;

}
