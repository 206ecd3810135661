/*
 * One product line in an order, with display helpers for the picture, the style and size labels,
 * and the flags. ProductListComparator orders a list so that items with is_gift 1 come after the
 * rest.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class MYOrderProductInfo extends MYData {
    
    private static final long serialVersionUID = 3646577893025109502L;

    /**
     * Same test as isSpu: true only when is_spu is exactly 1.
     */
    public boolean isSPU(){
    	return is_spu == 1;
    }
    
    @SerializedName("sale_item_id")
    public String item_id;
    public String item_sku_id;
    public String name;
    public MYImage pic;
    public float sale_price;
    public String style_name;
    public String style_title;
    public String size_name;
    public String size_title;
    public String order_code;
    public int quantity;
    public int is_spu;
    public int is_gift;
    /**
     * Transient, so default Gson and Java serialization skip it.
     */
    public transient Integer if_split;
    public Boolean is_comment;
    

    public int getQuantity() {
    return quantity;
    }

    public String getPic() {
	// Empty string when there is no pic. Otherwise it returns MYImage.getUrl, which yields null
	// for an empty url.
	return pic == null ? "" : pic.getUrl();
    }

    public boolean isGift() {
    	return this.is_gift == 1;
        }
    
    public boolean isSpu(){
    	return this.is_spu == 1;
    }
    
    public String getStyleTitle() {
    	// Joins style_title and style_name with ": " between them. The result is empty when
    	// style_title is empty.
    	return !TextUtils.isEmpty(this.style_title) ? this.style_title + ": " + this.style_name : ""; 
    }
    
    public String getSizeTitle() {
    	// Same pattern for size: empty unless size_title has text.
    	return !TextUtils.isEmpty(this.size_title) ? this.size_title + ": " + this.size_name : ""; 
	}
    
    public boolean hasSize() {
    	// True when any of size_title, style_name or size_name is non-empty.
    	return !(TextUtils.isEmpty(this.size_title) && TextUtils.isEmpty(this.style_name) && TextUtils.isEmpty(this.size_title) && TextUtils.isEmpty(this.size_name));
    }
    
    public static class ProductListComparator implements Comparator<MYOrderProductInfo> {

		@SuppressWarnings("boxing")
		@Override
		public int compare(MYOrderProductInfo lhs, MYOrderProductInfo rhs) {

		    int result = 0;
		    try {
			// The result equals lhs.is_gift minus rhs.is_gift. With lhs 1 and rhs 0, val is -1 and
			// the result is 1, so the gift sorts after. Equal flags give 0.
			int val = rhs.is_gift - lhs.is_gift;
			result =  val == 0 ? result : -val;
		    } catch (Exception e) {
		    }
		    return result;
		}
    }
}
