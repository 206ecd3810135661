package com.pritavel.pet.api;

/**
 * 订单列表枚举
 *
 */
public final class OrderListApi extends ApiBase {

    public enum OrderListTypeStatus{
        /**
         * none is the default and is distinct from all, which lists every order.
         */
        none,//默认
        all,//全部订单
        noPay,//未支付
        noDeliver,//未发货
        delivered,//已发货
        complete;//已完成
    }

}
