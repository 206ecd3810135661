/*
 * Builds signed cart requests for checking all rows, adding an item, removing a row and checking
 * one row, each reporting through the caller's ApiCallback. Adding an item and checking one row
 * share a 500 ms throttle held in one static timestamp, so a quick tap on either also delays the
 * other. A throttled call shows a toast and never reaches the network.
 */
package com.pritavel.pet.api;

import android.text.TextUtils;

import com.pritavel.pet.R;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ShoppingCartNumber;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车接口。
 */
public final class CartApi extends ApiBase {

    /**
     * Time in milliseconds of the last add or single-row check that was sent. It is set only when
     * a request goes out, so rejected taps do not extend the wait.
     */
    private static long lastRequestTime;

    /**
     * 购物车添加商品所需预先写入request body里面属性
     */
    public static final class AddCartParams {
        /**
         * 创建一条购物车记录所需要的 SkuId 商品按颜色区分的Id, 或活动中的商品 Id
         */
        public String saleItemId;
        /**
         * 创建一条购物车记录所需要的 Sku  Map(Name, value, SkuId) 商品型号的Id的数字串
         */
        public String sku;
        /**
         * 是否是spu
         */
        public int isSpu;
        /**
         * 添加到购物车中商品的数量
         */
        public int quantity;
    }

    public static final class CartUpdateParams {
        /**
         * 需要操作的购物车行id
         * 在更新购物车商品的时候，修改商品数量的时候需要改行Id
         */
        public String cartRowId;
        /**
         * 在购物车整体选(cartChecked)中的时候则需要传递
         */
        public ArrayList<String> cartRowIds;
        /**
         * 修改商品数量的时候所需的商品数量
         */
        public Integer quantity;

        /**
         * 修改商品数量的时候所需的商品Sku串
         */
        public String sku;

        /**
         * 修改加入购物车商品的时候选中状态
         */
        public Integer isChecked;
    }

    public static void setAllChecked(int isChecked, ApiCallback<BaseDTO> listener) {
        // Unlike the other methods, this passes the flag as a name-value pair to the base enqueue
        // helper instead of building a JSON body itself.
        enqueue("http://api.shop.example/cart/checkAll/", BaseDTO.class, listener, new NameValuePair("is_checked", isChecked));
    }

    public static void addToCart(AddCartParams param, ApiCallback<ShoppingCartNumber> listener) {
        // A null item id or a zero quantity drops the call without invoking the listener.
        if (param.saleItemId != null && param.quantity != 0) {
            long nowtime = System.currentTimeMillis();
            // Example: an add sent at 10000 ms and another at 10300 ms gives 300 < 500, so the
            // second one only toasts and finishes the listener.
            if (nowtime - lastRequestTime < 500) {
                CommonUtils.showToast(R.string.add_cart_too_fast_prompt);
                listener.onRequestFinish();
            } else {
                lastRequestTime = nowtime;

                SignedGsonRequest srequest =
                        new SignedGsonRequest<ShoppingCartNumber>("http://api.shop.example/cart/add/", ShoppingCartNumber.class,
                                listener.getListener(), listener.getErrorListener());
                Map<String, Object> record = new HashMap<String, Object>();
                record.put("sale_item_id", param.saleItemId);
                record.put("quantity", param.quantity);
                // The sku string is sent only for non-SPU items, so an SPU add carries just the
                // item id, the quantity and the is_spu flag.
                if(param.isSpu == 0){
                    record.put("sku", param.sku);
                }
                record.put("is_spu", param.isSpu);

                srequest.setParams(GsonUtils.toJson(record));
                enqueue(srequest);

            }
        }
    }

    public static void removeCartRow(String url, String cartRowId, ApiCallback<BaseDTO> listener) {
        // Both the endpoint and the row id come from the caller, and if either is empty nothing is
        // sent.
        if (!TextUtils.isEmpty(cartRowId) && !TextUtils.isEmpty(url)) {
            SignedGsonRequest srequest =
                    new SignedGsonRequest<BaseDTO>(url, BaseDTO.class,
                            listener.getListener(), listener.getErrorListener());
            Map<String, String> record = new HashMap<String, String>();
            record.put("cart_row_id", cartRowId);
            srequest.setParams(GsonUtils.toJson(record));
            enqueue(srequest);
        }
    }

    public static void setCartRowChecked(String cartRowId, String isChecked, ApiCallback<BaseDTO> listener) {
        if (!TextUtils.isEmpty(cartRowId) && !TextUtils.isEmpty(isChecked)) {

            long nowtime = System.currentTimeMillis();
            // This check shares lastRequestTime with addToCart, but here a throttled call reports
            // an error with a null argument instead of finishing the request.
            if (nowtime - lastRequestTime < 500) {
                CommonUtils.showToast(R.string.add_cart_too_fast_prompt);
                listener.onRequestError(null);
            } else {
                lastRequestTime = nowtime;
                SignedGsonRequest srequest =
                        new SignedGsonRequest<BaseDTO>("http://api.shop.example/cart/check/", BaseDTO.class, listener.getListener(), listener.getErrorListener());
                Map<String, String> record = new HashMap<String, String>();
                record.put("cart_row_id", cartRowId);
                record.put("is_checked", isChecked);

                srequest.setParams(GsonUtils.toJson(record));
                enqueue(srequest);
            }
        }
    }


}
