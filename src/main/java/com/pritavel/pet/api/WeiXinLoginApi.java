/*
 * Runs the Weixin login. startLogin asks the Weixin app for authorization, and getAccessToken then
 * exchanges the returned code for a token. After that, WeiXinTokenListener and
 * WeiXinUserInfoListener fetch the profile and report to the OauthLoginListener.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.config.GsonRequest;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.WeiXinToken;
import com.pritavel.pet.utils.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

public final class WeiXinLoginApi extends ApiBase {
    /**
     * Null until init runs, so init must be called before startLogin gets past the install check.
     */
    private static IWXAPI wxApi;

    public static void startLogin() {
        if (!WeixinShareHelper.isWeixinInstalled()) {
            CommonUtils.showToast(R.string.Weixin_not_install_notify_login);
            return;
        }
        if (!wxApi.isWXAppSupportAPI()) {
            CommonUtils.showToast(R.string.Weixin_not_support_API);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        req.openId = "";
        wxApi.sendReq(req);
    }

    public static void init() {
        wxApi = MyApplication.getWXApi();
    }

    public static void getAccessToken(String str, OauthLoginListener oauthLoginListener) {
        // The code is placed in the query as given, and the request is a plain GsonRequest rather
        // than a signed one.
        String format = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WEIXIN_APP_ID" + "&secret=" + "YOUR_WEIXIN_APP_SECRET" + "&code=" + str + "&grant_type=authorization_code";
        Class cls = WeiXinToken.class;
        ApiCallback weiXinTokenListener = new WeiXinTokenListener(oauthLoginListener);
        enqueue(new GsonRequest<WeiXinToken>(format, cls, weiXinTokenListener.getListener(), weiXinTokenListener.getErrorListener()));
    }
}
