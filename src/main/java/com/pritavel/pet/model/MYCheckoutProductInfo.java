/*
 * Describes one product at checkout and converts it into an MYOrderProductInfo through
 * toOrderInfo, which copies the ids, name, style, size, quantity and sale price and wraps item_img
 * in a new MYImage. It also formats the style and size labels for display.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MYCheckoutProductInfo extends MYData {


	private static final long serialVersionUID = 3646577893025109502L;
	public float market_price;// 获取倒制备品的主销售原价
	public float sale_price;// 获取倒制备品的主销售售价
	public String item_img;// 获取倒制备品的原销售图片
	public String style_title;// 获取施行倒制备品的主销售描述
	public String style_name;// 获取施行倒制备品的主销售颜色
	public String size_title;// 获取倒制备品的主销售主要功能
	public String size_name;// 获取倒制备品的主销售尺寸
	@SerializedName("sale_item_id")
	public String item_id;
	public String item_sku_id;
	public String item_name;
	public int quantity;
	
    /**
     * Never returns null: a missing image gives an empty string.
     */
    public String getPic() {
        if (item_img == null) {
            return "";
        }
        return item_img;
    }
    
    public int getQuantity() {
        return quantity;
    }

    /**
     * Formats the label as "title: name"; an empty size_title gives an empty string.
     */
    public String getSizeTitle() {
        return !TextUtils.isEmpty(size_title) ? size_title + ": " + size_name : "";
    }

    public String getStyleTitle() {
        return !TextUtils.isEmpty(style_title) ? style_title + ": " + style_name : "";
    }
    
    /**
     * True when size_title, style_name or size_name is non-empty.
     */
    public boolean hasSize() {
        return (!TextUtils.isEmpty(size_title) || !TextUtils.isEmpty(style_name)
                || !TextUtils.isEmpty(size_title) || !TextUtils.isEmpty(size_name));
    }

    public MYOrderProductInfo toOrderInfo() {
        MYOrderProductInfo m = new MYOrderProductInfo();
        m.item_id = item_id;
        m.item_sku_id = item_sku_id;
        // The image URL is wrapped in a new MYImage because the order model holds an image object,
        // not a string.
        MYImage img = new MYImage();
        img.url = item_img;
        m.pic = img;
        m.name = item_name;
        m.style_title = style_title;
        m.style_name = style_name;
        m.size_name = size_name;
        m.size_title = size_title;
        m.quantity = this.quantity;
        m.sale_price = sale_price;
        // is_spu and is_gift are always set to 0 here, whatever the source item.
        m.is_spu = 0;
        m.is_gift = 0;
        return m;
    }

}
