/*
 * Response wrapper carrying one order's MYRespOrderDetail as its content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYRespOrderDetail;

public class RespOrderDetail extends BaseDTO {
	private static final long serialVersionUID = 1L;
	public MYRespOrderDetail content;
}
