// Stand-in for the old WeChat SDK's IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Reads the answer that WeChat started a wxapi activity with and hands it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
