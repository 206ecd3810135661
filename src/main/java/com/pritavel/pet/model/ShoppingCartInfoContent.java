/*
 * Holds one shopping-cart response: the totals and the item rows grouped by promotion. Each method
 * walks every group and then every row in it, skipping groups whose row list is null, to derive a
 * whole-cart figure: the summed quantity, whether every row is selected, or whether no row is
 * available.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class ShoppingCartInfoContent extends MYData {
    private static final long serialVersionUID = 5120340345375321019L;

    public ShoppCartTotalInfo cartTotalInfo;
    public ArrayList<MYCartItemGroup> groupByPromotionItems;

    public ShoppingCartInfoContent() {
    }

    /**
     * Adds item_quantity of every non-null row; groups holding rows with quantities 2 and 3 plus a
     * group with 1 give an official_count of 6, and a null group list gives 0. Only official_count
     * is set on the returned object.
     */
    public MYCartCount getMYCartCount() {
        int count = 0;

        if (groupByPromotionItems != null) {
            for (MYCartItemGroup group : groupByPromotionItems) {
                if(group.listItemInfos != null){
                    for (MYCartRow row: group.listItemInfos) {
                        if (row != null)
                            count += row.item_quantity;
                    }
                }
            }
        }

        MYCartCount myCartCount = new MYCartCount();
        myCartCount.official_count = count;
        return myCartCount;
    }

    /**
     * Returns false at the first unselected row and false when the group list is null, but true
     * for an empty list or one whose groups all lack rows.
     */
    public boolean isAllSelected() {
        if (groupByPromotionItems != null) {
            for (MYCartItemGroup group : groupByPromotionItems) {
                if (group.listItemInfos != null) {
                    for (MYCartRow row : group.listItemInfos) {
                        if (!row.isSelected()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false as soon as a row has isAvailable equal to 1; any other value counts as
     * unavailable, and a null or empty group list yields true.
     */
    public boolean isAllFail() {
        if (groupByPromotionItems != null) {
            for (MYCartItemGroup group : groupByPromotionItems) {
                if (group.listItemInfos != null) {
                    for (MYCartRow row : group.listItemInfos) {
                        if (row.isAvailable == 1) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }
}
