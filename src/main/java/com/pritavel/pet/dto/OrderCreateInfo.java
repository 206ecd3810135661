/*
 * Wraps a CheckOutResult payload and gives it BaseDTO's status fields.
 */
package com.pritavel.pet.dto;

public class OrderCreateInfo extends BaseDTO {

    private static final long serialVersionUID = -8424414041043948027L;

    public CheckOutResult content;

}
