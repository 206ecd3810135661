/*
 * Keeps the share's image path, activity, text and listener while Weibo authorization runs, then
 * continues the share once authorization succeeds.
 */
package com.pritavel.pet.api;

import android.app.Activity;

import com.sina.weibo.sdk.net.RequestListener;
import com.pritavel.pet.image.ImageLoader;

final class WeiboShareAuthFallback extends WeiboShareApi.AuthCallbackAdapter {
    final String image;
    final Activity activity;
    final String content;
    final RequestListener listener;

    WeiboShareAuthFallback(String image, Activity activity, String content, RequestListener listener) {
        this.image = image;
        this.activity = activity;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public final void onAuthSuccess() {
        ImageLoader.loadBitmap(image, new WeiboShareImageCallback(this));
    }

    @Override
    public final void onAuthFail() {
        if (listener != null) {
            // Failure reaches the share listener with a null exception, so it shows the fail toast
            // and posts a failed share event.
            listener.onWeiboException(null);
        }
    }
}
