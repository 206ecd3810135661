/*
 * Handles Weibo login authorization. On a valid session it copies the SDK token into a WeiBoToken,
 * reports success and fetches the user profile on a new thread through WeiboUserInfoFetcher. The
 * fetcher reads this listener's activity and loginListener fields, so loginListener hears of the
 * completed login only after OauthListener has already been told of success.
 */
package com.pritavel.pet.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pritavel.pet.model.OauthListener;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.WeiBoToken;

final class WeiboLoginListener implements WeiboAuthListener {
    final OauthListener listener;
    final Activity activity;
    final OauthLoginListener loginListener;

    WeiboLoginListener(OauthListener listener, Activity activity, OauthLoginListener loginListener) {
        this.listener = listener;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public final void onCancel() {
        listener.OauthCancel(null);
    }

    @Override
    public final void onComplete(Bundle value) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(value);
        if (accessToken.isSessionValid()) {

            WeiBoToken weiToken = new WeiBoToken();
            weiToken.access_token = accessToken.getToken();
            weiToken.uid = accessToken.getUid();
            weiToken.refresh_token = accessToken.getRefreshToken();
            weiToken.expires_time = accessToken.getExpiresTime();

            // Success is reported with null; the token itself reaches loginListener later,
            // together with the profile.
            listener.OauthSuccess(null);
            new Thread(new WeiboUserInfoFetcher(this, accessToken, weiToken)).start();

            Log.e("Login", "success");
        } else {
            // An invalid session passes the bundle's code value to OauthFail, and that value is
            // null when the key is absent.
            String code = value.getString("code");
            listener.OauthFail(code);
        }
    }

    @Override
    public final void onWeiboException(WeiboException exception) {
        listener.OauthFail(null);
    }
}
