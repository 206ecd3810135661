/*
 * Wraps an OrderCheckoutInfoContent payload next to the status fields inherited from BaseDTO.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.OrderCheckoutInfoContent;

public class OrderCheckoutInfo extends BaseDTO {

    private static final long serialVersionUID = 2140157086973249170L;

    public OrderCheckoutInfoContent content;

}
