// Stand-in for the Sina Weibo SDK's UsersAPI: Weibo is not installed, so every request fails without a
// network call. When a test made it present (SsoHandler.setWeibo), show answers with the signed-in
// user; the answer arrives on the main thread, as the SDK delivers it.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String user = SsoHandler.answers() ? SsoHandler.userJson(uid) : null;
                if (user != null) {
                    listener.onComplete(user);
                } else {
                    listener.onWeiboException(new WeiboException("Weibo is not installed"));
                }
            }
        });
    }
}
