/*
 * Carries a page of sale items, with an int total, under sale_item_lists inside content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYSaleItemInfo;

import java.util.ArrayList;

public class HomeMoreSaleItemsDTO extends BaseDTO {
    public class HomeMoreSaleItems {
        public int total;
        public ArrayList<MYSaleItemInfo> sale_item_lists;
    }

    public HomeMoreSaleItems content;

}
