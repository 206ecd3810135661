/*
 * Describes one product line in the cart as read by Gson, with SerializedName mapping camel-case
 * JSON keys onto snake-case fields. The transient fields hold client-side state that serialization
 * skips, such as the promotion the item belongs to and whether it is invalid.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MYCartProductInfo extends MYData {

    private static final long serialVersionUID = -3195638138788986877L;

    /**
     * 商品Id
     */
    @SerializedName("saleItemId")
    public String item_id;

    /**
     * 商品名称
     */
    @SerializedName("itemName")
    public String item_name;

    /**
     * 商品图片
     */
    @SerializedName("itemImg")
    public String item_pic;

    /**
     * 商品价格
     */
    @SerializedName("marketPrice")
    public double item_market_price;

    /**
     * 商品售价
     */
    @SerializedName("salePrice")
    public double item_sale_price;

    /**
     * 商品数量
     */
    @SerializedName("quantity")
    public int item_quantity;

    /**
     * 商品库存
     */
    @SerializedName("stockQuantity")
    public int item_stock;

    /**
     * 购物车行id
     */
    public String cartRowId;

    /**
     * 商品编号
     */
    public String itemSku;

    /**
     * 选中状态 1:已选中
     */
    @SerializedName("isChecked")
    public int is_select;

    /**
     * 用于界面展示描述颜色
     */
    @SerializedName("styleTitle")
    public String styleTitle;

    /**
     * 用于界面展示功能
     */
    @SerializedName("stypeName")
    public String stypeName;

    /**
     * Size label, paired with sizeName the same way styleTitle pairs with stypeName.
     */
    @SerializedName("sizeTitle")
    public String sizeTitle;

    @SerializedName("sizeName")
    public String sizeName;

    /**
     * 商品是否有效
     */
    @SerializedName("isAvailable")
    public int isAvailable;

    /**
     * Has no SerializedName, so it is read from the JSON key isSpu itself.
     */
    public int isSpu;

    /**
     * 商品对应的内部活动
     */
    @SerializedName("promotionLists")
    public ArrayList<MYPromotion> promotion_lists;

    //transient该关键字修饰的成员变量，不能被序列化的
    public transient MYPromotion belong_promotion;

    /**
     * 商品是否失效 true：失效
     */
    public transient boolean isInvalidProduct = false;

    /**
     * Only 1 means selected; any other value, including the default 0, means not selected.
     */
    public boolean isSelected() {
        return is_select == 1;
    }

}
