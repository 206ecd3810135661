/*
 * Posts the deferred share after authorization. Once the bitmap loads, it reads the freshly saved
 * token from WeiboTokenPrefs and uploads the text and image held by WeiboShareAuthFallback.
 */
package com.pritavel.pet.api;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.pritavel.pet.R;
import com.pritavel.pet.cache.WeiboTokenPrefs;
import com.pritavel.pet.image.BitmapCallback;
import com.pritavel.pet.utils.CommonUtils;

final class WeiboShareImageCallback implements BitmapCallback {
    final WeiboShareAuthFallback shareCallback;

    WeiboShareImageCallback(WeiboShareAuthFallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public final void onFailure() {
        // A failed load only toasts; the share listener is not told, so no share event is posted.
        CommonUtils.showToast(R.string.share_fail);
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        Oauth2AccessToken token = WeiboTokenPrefs.getToken();
        StatusesAPI api = new StatusesAPI(shareCallback.activity,
                "YOUR_WEIBO_APP_KEY", token);
        api.upload(shareCallback.content, bitmap, null, null, shareCallback.listener);
    }
}
