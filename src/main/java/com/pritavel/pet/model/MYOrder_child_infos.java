/*
 * A single order's detail: its product lines, quantities, consignee, prices, status code and name.
 * if_split and div are transient, so serialization skips them.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;
import java.util.List;

public class MYOrder_child_infos extends MYData {

	/**
	 * Initialised to an empty list, so a freshly built instance holds no null here.
	 */
	public List<MYOrderProductInfo> itemInfos = new ArrayList<MYOrderProductInfo>();
	
	private static final long serialVersionUID = -8006754758578716026L;
	
        public int sum_quantity;
        public float reduce_price;
        public String order_code;
        public int status;
        public String status_name;
        public String order_time;
        public String dst_mobile;
        public String dst_consignee;
        public String id_number;
        public String dst_address;
        public float pay_price;
        public float sale_price;
        public float freight_price;
        public float coupon_price;
        public transient Integer if_split;
    public transient boolean div = false;
 
}
