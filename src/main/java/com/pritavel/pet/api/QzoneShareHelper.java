/*
 * Shares a link to Qzone through the Tencent SDK and reports the outcome. share takes the Qzone
 * content from the share info and fills an empty title or summary from string resources. It sends
 * the request only when the QQ app is installed; otherwise it shows a toast. The listener turns
 * completion or error into a toast plus a share event carrying the share id and a success flag,
 * while a cancel only clears the share subscriber.
 */
package com.pritavel.pet.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public final class QzoneShareHelper {
    public static void share(Activity activity, MYShareInfo shareinfo, String shareId) {
        MYShareContent shareContent = shareinfo.getQzoneContent();
        // A null share id becomes the empty string, so the listener always posts a non-null id.
        shareId = TextUtils.isEmpty(shareId) ? "" : shareId;
        QzoneShareListener listener = new QzoneShareListener(shareId);
        String imgUrl = shareContent.image;
        String url = shareContent.url;
        String title = shareContent.title;
        String message = shareContent.content;
        title = TextUtils.isEmpty(title) ? ResourceUtils.getString(R.string.app_name) : title;
        message = TextUtils.isEmpty(message) ? ResourceUtils.getString(R.string.nologin_me) : message;
        if (!isQqInstalled()) {
            CommonUtils.showToast(R.string.QQ_not_install_notify);
        } else {
            Bundle params = new Bundle();
            params.putString("title", title);
            // A null url falls back to a fixed site address; an empty url is passed through
            // unchanged.
            params.putString("targetUrl", url == null ? "http://www.petshop.example/" : url);
            params.putString("summary", message);
            ArrayList<String> imageUrl = new ArrayList<>();
            imageUrl.add(imgUrl.replaceFirst("file://", ""));
            params.putStringArrayList("imageUrl", imageUrl);
            params.putString("appName", activity.getString(R.string.app_name));
            params.putInt("req_type", 1);
            params.putInt("cflag", 1);
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
            tencent.shareToQzone(activity, params, listener);
        }
    }

    private static final class QzoneShareListener implements IUiListener {
        private String shareId;

        public QzoneShareListener(String shareId) {
            this.shareId = shareId;
        }

        @Override
        public final void onCancel() {
            EventDispatcher.clearShareSubscriber();
        }

        @Override
        public final void onComplete(Object response) {
            CommonUtils.showToast(R.string.share_success);
            EventDispatcher.postShareEvent(shareId, ShareApi.SharePlatform.qzone, true);
        }

        @Override
        public final void onError(UiError e) {
            CommonUtils.showToast(R.string.share_fail);
            EventDispatcher.postShareEvent(shareId, ShareApi.SharePlatform.qzone, false);
        }
    }

    /**
     * Installed means the package manager knows the QQ package; a missing package or a null
     * package manager gives false.
     */
    private static boolean isQqInstalled() {
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        boolean installed = false;
        if (packageManager != null) {
            try {
                installed = packageManager.getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_META_DATA) != null;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return installed;
    }
}
