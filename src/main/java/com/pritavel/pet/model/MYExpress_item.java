/*
 * One tracking entry with a time string, a remark and a status code.
 */
package com.pritavel.pet.model;

public class MYExpress_item extends MYData {

    private static final long serialVersionUID = 2412405376528106367L;

    public String change_time;// 时间

    public String change_remark;// 描述

    public int change_status;// 状态
    
    public int change_timestamp;

    /**
     * Sets every field except change_timestamp, which stays 0.
     */
    public MYExpress_item(String change_time, String change_remark, int change_status) {
        this.change_time = change_time;
        this.change_remark = change_remark;
        this.change_status = change_status;
    }

}
