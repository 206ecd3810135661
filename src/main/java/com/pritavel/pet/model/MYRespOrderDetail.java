/*
 * Order detail response: the order itself, a short express record and the invoice title.
 */
package com.pritavel.pet.model;

public class MYRespOrderDetail extends MYData {


    private static final long serialVersionUID = -2309809964864268884L;
    public MYOrder_child_infos order_info;
    public MYExpress_item express_simple_info;
    public String invoice_title;


}
