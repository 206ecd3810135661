/*
 * Shipping details for an order: carrier name, waybill code, send time and a list of express
 * entries.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;

public class MYOrderLogisticsInfo extends MYData {

    private static final long serialVersionUID = 24124053765206367L;
    public String OrderCode;
    public String express_name;
    public String sheet_code;
    public String deliver_time;
    public ArrayList<MYExpress_item> express_info;
}
