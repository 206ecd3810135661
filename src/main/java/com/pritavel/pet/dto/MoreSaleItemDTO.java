/*
 * Carries more sale items from search_more_sale_item, with a nullable Integer total, inside
 * content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSaleItemInfo;

import java.util.ArrayList;

public class MoreSaleItemDTO extends BaseDTO {
    public class MoreSaleItem {
        public Integer total;
        public ArrayList<MYSaleItemInfo> search_more_sale_item;
    }

    public MoreSaleItem content;

}
