/*
 * Promotion with its parsed type, items and gifts. Gson maps the promotionType string onto
 * PromotionType through each constant's SerializedName. The enum supplies a localized label from
 * string resources and a color resource id. The instance getters guard against a null type, which
 * occurs when the JSON value is absent or matches no name. isPromotionValid treats only is_valid
 * equal to 1 as valid.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;

import java.util.ArrayList;

public class MYPromotion extends MYData {

    private static final long serialVersionUID = 6229241466402704179L;

    public enum PromotionType {
        @SerializedName("normal_reduce")
        Normal_Reduce, @SerializedName("normal_gift")
        Normal_Gift, @SerializedName("full_gift")
        Full_Gift, @SerializedName("full_reduce")
        Full_Reduce, @SerializedName("bargain_price")
        Bargain_Price;

        @Override
        public final String toString() {
            // Makes toString yield the localized label instead of the constant name, so it needs
            // the string resources to be readable.
            return getLabel();
        }

        public final String getLabel() {
            String label = "";
            // The full and normal variants of gift and reduce share one label each.
            switch (this) {
            case Full_Gift:
            case Normal_Gift:
                label = ResourceUtils.getString(R.string.normal_gift_label);
                break;
            case Full_Reduce:
            case Normal_Reduce:
                label = ResourceUtils.getString(R.string.normal_reduce_label);
                break;
            case Bargain_Price:
                label = ResourceUtils.getString(R.string.bargain_price_label);
                break;
            default:
                break;
            }
            return label;
        }

        public final int getColor() {
            int color = 0;
            switch (this) {
            case Full_Gift:
            case Normal_Gift:
            case Full_Reduce:
            case Normal_Reduce:
            case Bargain_Price:
                // Returns a color resource id, not a color value. It is the same id for all five
                // constants.
                color = R.color.product_detail_normal_promotion_label_color;
                break;
            default:
                break;
            }
            return color;
        }
    };

    public String promotionId;
    @SerializedName("promotionName")
    public String title;
    @SerializedName("promotionType")
    public PromotionType type;
    /**
     * 活动对应的商品
     */
    public ArrayList<MYCartRow> listItemInfos;

    @SerializedName("listGifts")
    public ArrayList<ShoppCartGifInfo> gift_lists;

    /**
     * 是否可以用
     */
    @SerializedName("isValid")
    public int is_valid;

    public String getPromotionTypeText() {
        // Null when type is null, whereas getLabel returns an empty string in that case.
        return type == null ? null : type.getLabel();
    }

    public boolean isGift() {
        // Both gift variants count; a reduce or bargain type returns false.
        return type != null && (type == PromotionType.Normal_Gift || type == PromotionType.Full_Gift);
    }

    public String getPromotionShowTitle() {
        return title;
    }

    /**
     * 活动是否生效
     */
    public boolean isPromotionValid() {
        return 1 == is_valid;
    }

    public String getLabel() {
        return type != null ? type.getLabel() : "";
    }

}
