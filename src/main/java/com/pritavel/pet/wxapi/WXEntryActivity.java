package com.pritavel.pet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.model.ShareTransaction;
import com.pritavel.pet.uiwidget.ThreeLoginView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this page with its answer. A sign-in code goes to ThreeLoginView as the local
 * broadcast ACTION_WEIXIN_LOGIN; a share result goes to the share subscriber with the id and
 * platform that the request's transaction carried. The page closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent(ThreeLoginView.ACTION_WEIXIN_LOGIN).putExtra("code", ((SendAuth.Resp) resp).code));
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            ShareTransaction transaction = ShareTransaction.fromJson(resp.transaction);
            // As with Qzone: a cancelled share only clears the subscriber.
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || transaction == null) {
                EventDispatcher.clearShareSubscriber();
            } else {
                boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
                CommonUtils.showToast(success ? R.string.share_success : R.string.share_fail);
                EventDispatcher.postShareEvent(transaction.id, transaction.platform, success);
            }
        }
    }
}
