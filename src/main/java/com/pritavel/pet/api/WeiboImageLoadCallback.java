/*
 * Posts a Weibo status with text and a loaded image once the bitmap is ready, using the token
 * already stored in WeiboTokenPrefs. shareToWeibo uses this class when that token is valid.
 */
package com.pritavel.pet.api;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.pritavel.pet.R;
import com.pritavel.pet.cache.WeiboTokenPrefs;
import com.pritavel.pet.image.BitmapCallback;
import com.pritavel.pet.utils.CommonUtils;

final class WeiboImageLoadCallback implements BitmapCallback {
    final Activity activity;
    final String content;
    final RequestListener listener;

    WeiboImageLoadCallback(Activity activity, String content, RequestListener listener) {
        this.activity = activity;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public final void onFailure() {
        // A failed image load only shows a toast; the share listener is not called, so no share
        // event is posted.
        CommonUtils.showToast(R.string.share_fail);
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        Oauth2AccessToken token = WeiboTokenPrefs.getToken();
        StatusesAPI api = new StatusesAPI(activity,
                "YOUR_WEIBO_APP_KEY", token);
        api.upload(content, bitmap, null, null, listener);
    }
}
