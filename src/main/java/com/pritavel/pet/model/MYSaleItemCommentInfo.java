/*
 * Comment on a sold item by a user, with SKU ids and a description. getCreated and getSku_desc
 * return empty strings in place of null.
 */
package com.pritavel.pet.model;

public class MYSaleItemCommentInfo extends MYData {
    public String created;
    public String comment;
    public int sku_id;
    public int sale_item_id;
    public String sku_desc;
    public MYUser comment_user;
    public int show_name;

    public String getCreated() {
	return created == null ? "" : created;
    }

    public String getSku_desc() {
	return sku_desc == null ? "" : sku_desc;
    }
}
