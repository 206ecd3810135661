package com.pritavel.pet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.utils.EventDispatcher;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this screen with its answer to a pay request; the answer goes to the pay screen
 * that waits for it (EventDispatcher's pay subscriber), and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getWXApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.getWXApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventDispatcher.postPayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }
}
