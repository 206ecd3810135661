// Stand-in for the Sina Weibo SDK's StatusesAPI: Weibo is not installed, so every post fails without a network call.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void upload(String status, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }
}
