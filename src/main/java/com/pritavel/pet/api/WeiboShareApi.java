/*
 * Shares text and an image to Weibo. When a stored token is valid, the image is loaded and posted
 * at once. Otherwise it starts Weibo authorization, and the share is posted after the token is
 * saved, by way of WeiboAuthListenerImpl, WeiboShareAuthFallback and WeiboShareImageCallback. In
 * either case WeiboShareListener reports the result with a toast and a share event tagged with the
 * share id.
 */
package com.pritavel.pet.api;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.pritavel.pet.R;
import com.pritavel.pet.cache.WeiboTokenPrefs;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;

public final class WeiboShareApi extends ApiBase {

    /**
     * Holds the handler of the latest share authorization, and each share that needs authorization
     * replaces it.
     */
    public static SsoHandler ssoHandler;

    public interface WeiboAuthCallback {
        void onAuthSuccess();
        void onAuthFail();
    }

    /**
     * Empty implementations, so that a subclass overrides only the callbacks it needs.
     */
    public static class AuthCallbackAdapter implements WeiboAuthCallback {
        @Override
        public void onAuthSuccess() {
        }

        @Override
        public void onAuthFail() {
        }
    }

    private static final class WeiboShareListener implements RequestListener{


        private String shareId;

        public WeiboShareListener(String shareId) {
            this.shareId = shareId;
        }

        @Override
        public final void onComplete(final String response) {
            CommonUtils.showToast(R.string.share_success);
            EventDispatcher.postShareEvent(shareId, ShareApi.SharePlatform.sinaweibo, true);
        }

        @Override
        public final void onWeiboException(final WeiboException exception) {
            CommonUtils.showToast(R.string.share_fail);
            EventDispatcher.postShareEvent(shareId, ShareApi.SharePlatform.sinaweibo, false);
        }
    }


    public static void shareToWeibo(Activity activity, MYShareInfo shareInfo, String shareId) {
        MYShareContent sinaWeibo = shareInfo.getWeiboContent();
        String content = sinaWeibo.content;

        String url = sinaWeibo.url;
        // The link is appended only if the text does not already contain it; for example, "Look"
        // with link u becomes "Look u".
        if (url != null && !content.contains(url)) {
            content = content.concat(" ").concat(url);
        }
        String imagePath = sinaWeibo.image;
        if (TextUtils.isEmpty(shareId)) {
            // A null or empty id becomes the empty string, so the share event always carries a
            // non-null id.
            shareId = "";
        }

        WeiboShareListener shareListener = new WeiboShareListener(shareId);

        if (WeiboTokenPrefs.isTokenValid()) {
            ImageLoader.loadBitmap(imagePath, new WeiboImageLoadCallback(activity, content, shareListener));
        } else if (activity != null) {
            WeiboShareAuthFallback authFallback = new WeiboShareAuthFallback(imagePath, activity, content, shareListener);
            AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,"
                    +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    +"follow_app_official_microblog,invitation_write");
            ssoHandler = new SsoHandler(activity, authInfo);
            ssoHandler.authorize(new WeiboAuthListenerImpl(authFallback));
        }
    }
}
