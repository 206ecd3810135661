/*
 * Holds a boolean status payload, and isSuccess reads it, giving false when content is absent.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;

public class ActivationFirstOpenDto extends BaseDTO {

    public BooleanData content;

    private static class BooleanData extends MYData {
        public boolean status;
    }

    public boolean isSuccess() {
        return content == null ? false : content.status;
    }
}
