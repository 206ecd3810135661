/*
 * Promotion terms as sent: thresholds and reductions as floats, start and end times as strings, a
 * gift list and a boolean is_valid flag.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYPromotionInfo extends MYData {
    public int account_type;
    public float full_money;
    public float reduce_money;
    public int full_money_type;
    public String type;
    public ArrayList<MYSaleItemInfo> gift_lists;
    public String title;
    public String end_time;
    public int seleted_gift;
    public String start_time;
    public String intro;
    public String id_tag;
    public String exten;
    public boolean is_valid;

}
