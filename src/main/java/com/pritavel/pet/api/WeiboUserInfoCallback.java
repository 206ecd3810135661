/*
 * Parses the Weibo user profile JSON with Gson. When the profile holds both an id string and a
 * name, it stamps auth type 2 on the token and the profile and reports login success.
 */
package com.pritavel.pet.api;

import com.google.gson.Gson;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.WeiBoToken;
import com.pritavel.pet.model.WeiBoUserInfo;

final class WeiboUserInfoCallback implements RequestListener {
    final OauthLoginListener loginListener;
    final WeiBoToken weiboToken;

    WeiboUserInfoCallback(OauthLoginListener loginListener, WeiBoToken weiboToken) {
        this.loginListener = loginListener;
        this.weiboToken = weiboToken;
    }

    @Override
    public final void onWeiboException(WeiboException exception) {
        loginListener.OauthLoginFail();
    }

    @Override
    public final void onComplete(String content) {
        Gson gson = new Gson();
        WeiBoUserInfo baseUser = gson.fromJson(content,
                WeiBoUserInfo.class);
        if (baseUser != null) {
            // A profile missing either field, or a null parse result, ends without calling
            // loginListener; only an SDK exception reports failure.
            if (baseUser.idstr != null && baseUser.name != null) {

                // Type 2 marks Weibo, while the QQ path uses 3.
                weiboToken.authtype = 2;
                baseUser.authtype = 2;
                loginListener.OauthLoginSuccess(weiboToken, baseUser);
            }

        }
    }
}
