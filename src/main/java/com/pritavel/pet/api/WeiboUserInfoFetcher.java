/*
 * Runs on the thread started by WeiboLoginListener and asks the Weibo users API for the profile of
 * the logged-in uid, with WeiboUserInfoCallback receiving the reply.
 */
package com.pritavel.pet.api;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.pritavel.pet.model.WeiBoToken;

final class WeiboUserInfoFetcher implements Runnable {
    final WeiboLoginListener authListener;
    final Oauth2AccessToken token;
    final WeiBoToken weiboToken;

    WeiboUserInfoFetcher(WeiboLoginListener authListener, Oauth2AccessToken token, WeiBoToken weiboToken) {
        this.authListener = authListener;
        this.token = token;
        this.weiboToken = weiboToken;
    }

    @Override
    public final void run() {
        UsersAPI usersAPI = new UsersAPI(authListener.activity, "YOUR_WEIBO_APP_KEY", token);
        // The uid string must be decimal; otherwise parseLong throws on this thread before any
        // request is made.
        long uid = Long.parseLong(weiboToken.uid);

        usersAPI.show(uid, new WeiboUserInfoCallback(authListener.loginListener, weiboToken));// get用户信息
    }
}
