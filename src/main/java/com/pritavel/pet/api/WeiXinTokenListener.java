/*
 * Handles the Weixin token reply: a usable token triggers the user-info request, and a request
 * error reports login failure.
 */
package com.pritavel.pet.api;

import android.text.TextUtils;

import com.pritavel.pet.config.GsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.WeiXinToken;
import com.pritavel.pet.model.WeiXinUserInfo;

final class WeiXinTokenListener extends ApiCallback<WeiXinToken> {
    final OauthLoginListener listener;

    WeiXinTokenListener(OauthLoginListener oauthLoginListener) {
        this.listener = oauthLoginListener;
    }

    @Override
    public final void onRequestError(BaseDTO baseDTO) {
        this.listener.OauthLoginFail();
    }

    @Override
    public final void onRequestSuccess(BaseDTO baseDTO) {
        WeiXinToken weiXinToken = (WeiXinToken) baseDTO;
        // Both access_token and openid must be non-empty; if either is missing, nothing further is
        // sent and the listener hears nothing.
        if (weiXinToken != null && !TextUtils.isEmpty(weiXinToken.access_token) && !TextUtils.isEmpty(weiXinToken.openid)) {
            OauthLoginListener oauthLoginListener = this.listener;
            String str = "https://api.weixin.qq.com/sns/userinfo?openid=" + weiXinToken.openid + "&access_token=" + weiXinToken.access_token;
            Class cls = WeiXinUserInfo.class;
            ApiCallback weiXinUserInfoListener = new WeiXinUserInfoListener(weiXinToken, oauthLoginListener);
            WeiXinLoginApi.enqueue(new GsonRequest<WeiXinUserInfo>(str, cls, weiXinUserInfoListener.getListener(), weiXinUserInfoListener.getErrorListener()));
        }
    }
}
