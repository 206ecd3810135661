/*
 * Opens a customer-service chat and finishes at once, with swipe-back turned off. A goods id comes
 * from the data URI's "id" query parameter, or else from the "goodsId" extra. With a goods id it
 * starts a goods chat; otherwise it starts a general chat.
 */
package com.pritavel.pet.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pritavel.pet.service.ChatSupport;

/**
 * 打开客服会话后关闭自身的中转界面
 */
@SwipeBackActivity.DisableSwipeBack
public class XiaonengMsgActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri data = getIntent().getData();
        String goodsId = null;
        if (data != null) {
            goodsId = data.getQueryParameter("id");
        }
        if (TextUtils.isEmpty(goodsId))
            goodsId = getIntent().getStringExtra("goodsId");
        if (!TextUtils.isEmpty(goodsId)) { // 有商品id，优先从商品入口进入
            ChatSupport.startGoodsChat(goodsId);
        } else {
            ChatSupport.startChat();
        }
        // The activity finishes straight away, so it never stays on the back stack after the chat
        // starts.
        finish();
    }
}
