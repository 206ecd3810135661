/*
 * Receives the Weibo authorization that shareToWeibo starts when no valid token is stored. A valid
 * session is saved to WeiboTokenPrefs and then reported through WeiboAuthCallback. An invalid
 * session or an SDK exception reports failure.
 */
package com.pritavel.pet.api;

import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pritavel.pet.cache.WeiboTokenPrefs;

final class WeiboAuthListenerImpl implements WeiboAuthListener {
    final WeiboShareApi.WeiboAuthCallback callback;

    WeiboAuthListenerImpl(WeiboShareApi.WeiboAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        // Cancelling only logs, and the callback gets neither success nor failure.
        Log.e("Login", "weibo auth cancel");
    }

    @Override
    public final void onComplete(final Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        if (token.isSessionValid()) {
            // Saving must come first, because the image callback reads the token back from
            // WeiboTokenPrefs when it uploads.
            WeiboTokenPrefs.saveToken(token);
            callback.onAuthSuccess();

        } else {
            String code = values.getString("code");
            Log.e("Login",
                    "WeiboAuth object fail, " + "code is:" + code);
            callback.onAuthFail();
        }
    }

    @Override
    public final void onWeiboException(final WeiboException e) {
        Log.e("Login", e.getStackTrace().toString());
        callback.onAuthFail();
    }
}
