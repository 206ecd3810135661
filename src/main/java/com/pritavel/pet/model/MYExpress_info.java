/*
 * Shipment tracking record: carrier, waybill number, recipient details and a list of tracking
 * entries.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;
import java.util.List;

public class MYExpress_info extends MYData { // 一个快递类包含很多快递信息件

    private static final long serialVersionUID = 6751184402573340855L;

    public String express_company;// 物流公司

    public String sheet_code;// 物流单号

    public String dst_address;// 寄件地址

    public String dst_consignee;// 收件人

    public String dst_mobile;// 手机号

    public String dst_tel;// 座机好吗

    /**
     * Starts empty, so the list is non-null unless it is replaced.
     */
    public List<MYExpress_item> express_change_list = new ArrayList<MYExpress_item>();// 物流号列表

}
