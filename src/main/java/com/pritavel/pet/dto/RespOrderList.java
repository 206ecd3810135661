/*
 * Response wrapper carrying the order list model MYRespOrderList as its content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYRespOrderList;

public class RespOrderList extends BaseDTO {
	private static final long serialVersionUID = 1L;
	public MYRespOrderList content;
}
