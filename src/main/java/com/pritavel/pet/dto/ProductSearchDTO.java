/*
 * Response wrapper whose content keeps the count and both lists as plain Strings.
 */
package com.pritavel.pet.dto;

public class ProductSearchDTO extends BaseDTO {
	public ProductSearch content;

	public class ProductSearch {
		// 商品总数
		public String total;
		// 商品列表
		public String sale_items;
		// 专题列表组建信息
		public String group_subjects;
	}
}
