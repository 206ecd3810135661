/*
 * Only adds a RecommendProductContent content field on top of BaseDTO.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.RecommendProductContent;

/**
 * 推荐商品数据结构
 */
public class RecommendProduct extends BaseDTO {

	public RecommendProductContent content;
}
