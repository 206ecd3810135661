/*
 * One order group as Gson parses it: its child orders come from "order_lists", the flag from
 * "is_cancel" goes into is_show, and the rest are totals and pay state.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MYOrderInfos extends MYData {
    private static final long serialVersionUID = -189900536123855457L;


    @SerializedName("order_lists")
    public List<MYOrder_child_infos> order_infos = new ArrayList<MYOrder_child_infos>();

    /**
     * Boxed, so a JSON null can land here; getIsShow reads null as false.
     */
    @SerializedName("is_cancel")
    public Boolean is_show = false;
    public float pay_all_price;
    public Integer if_split;
    public String order_time;
    public int is_paid;
    public String superior_code;

    /**
     * 订单所有宠物商品
     */
    @SerializedName("order_item_total")
    public int totalNum;

    public boolean getIsShow() {
	return is_show == null ? false : is_show.booleanValue();
    }
}
