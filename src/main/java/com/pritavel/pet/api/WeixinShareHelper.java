/*
 * Starts a WeChat share of a web page, either to a chat or to Moments. share picks the matching
 * content, fills empty fields with defaults, and checks that WeChat is installed and supports the
 * API. It then hands the image URL to ImageLoader, with a WeixinWebpageSender that sends the
 * request once the bitmap arrives.
 */
package com.pritavel.pet.api;

import android.text.TextUtils;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.utils.CommonUtils;

public final class WeixinShareHelper {

    public static void share(MYShareInfo shareInfo, boolean toCircle, String shareId) {
        if (shareInfo != null) {
            MYShareContent shareContent = toCircle ? shareInfo.getMomentsContent() : shareInfo.getWechatContent();
            String shareTitle = shareContent.title;
            String shareText = shareContent.content;
            // Moments shares use the title (or the content when there is no title) for both fields
            if (toCircle) {
                // For example, an empty Moments title with content "Hi" sets both fields to "Hi";
                // if both are empty, the defaults below fill them.
                shareTitle = TextUtils.isEmpty(shareTitle) ? shareText : shareTitle;
                shareText = shareTitle;
            }
            shareTitle = TextUtils.isEmpty(shareTitle) ? ResourceUtils.getString(R.string.app_name) : shareTitle;
            shareText = TextUtils.isEmpty(shareText) ? ResourceUtils.getString(R.string.nologin_me) : shareText;
            shareId = TextUtils.isEmpty(shareId) ? "" : shareId;
            String imageUrl = shareContent.image;
            String url = shareContent.url;
            // Without an image URL nothing is shared and no message is shown.
            if (!TextUtils.isEmpty(imageUrl)) {
                if (!isWeixinInstalled()) {
                    CommonUtils.showToast(ResourceUtils.getString(R.string.Weixin_not_install_notify));
                } else if (!MyApplication.getWXApi().isWXAppSupportAPI()) {
                    CommonUtils.showToast(ResourceUtils.getString(R.string.Weixin_not_support_API));
                } else {
                    new StringBuilder().append(imageUrl);
                    ImageLoader.loadBitmap(imageUrl, new WeixinWebpageSender(url, shareTitle, shareText, shareId, toCircle));
                }
            }
        }
    }

    /**
     * A null WeChat API object means registration failed; that is reported by a toast and counted
     * as not installed.
     */
    public static boolean isWeixinInstalled() {
        if (MyApplication.getWXApi() == null) {
            CommonUtils.showToast(MyApplication.getInstance().getString(R.string.Weixin_register_fail));
            return false;
        } else {
            return MyApplication.getWXApi().isWXAppInstalled();
        }
    }
}
