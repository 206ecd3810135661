// Stand-in for the Sina Weibo SDK's StatusesAPI: Weibo is not installed, so every post fails without a
// network call. When a test made it present and its user agrees (SsoHandler.setWeibo), the post
// succeeds; the answer arrives on the main thread, as the SDK delivers it.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void upload(String status, Bitmap bitmap, String lat, String lon, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (SsoHandler.answers()) {
                    listener.onComplete("{\"idstr\":\"1\"}");
                } else {
                    listener.onWeiboException(new WeiboException("Weibo is not installed"));
                }
            }
        });
    }
}
