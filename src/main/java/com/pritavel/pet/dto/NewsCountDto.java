/*
 * Wraps a NewsCount payload next to BaseDTO's code, msg and alert.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.NewsCount;

public class NewsCountDto extends BaseDTO {
    private static final long serialVersionUID = 1L;
    public NewsCount content;

}
