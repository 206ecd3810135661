/*
 * Receives the loaded share image and sends a WeChat web-page message built from the fields
 * captured by WeixinShareHelper. On success it makes a 150 by 150 thumbnail and compresses it
 * under a 32 KB limit. It then posts the request with a JSON transaction holding the share id and
 * the platform. On failure it only shows a toast.
 */
package com.pritavel.pet.api;

import android.graphics.Bitmap;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.image.BitmapCallback;
import com.pritavel.pet.image.BitmapUtils;
import com.pritavel.pet.model.ShareTransaction;
import com.pritavel.pet.utils.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

final class WeixinWebpageSender implements BitmapCallback {
    final boolean toCircle;
    final String url, title, text, shareId;

    WeixinWebpageSender(String url, String title, String text, String shareId, boolean toCircle) {
        this.url = url;
        this.title = title;
        this.text = text;
        this.shareId = shareId;
        this.toCircle = toCircle;
    }

    @Override
    public final void onFailure() {
        CommonUtils.showToast(R.string.share_fail);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        new StringBuilder().append(bitmap);
        // Scaled with filtering to a fixed square, so a non-square image is stretched.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // 32 * 1024 is 32768 bytes, the size limit passed to compressToLimit.
        byte[] thumbData = BitmapUtils.compressToLimit(thumb, 32 * 1024);
        thumb.recycle();

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url == null ? "http://m.petshop.example" : url;
        WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = this.title;
        message.description = this.text;
        message.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // friends tags Moments shares and weixin tags chat shares in the transaction.
        ShareApi.SharePlatform platform = toCircle ? ShareApi.SharePlatform.friends : ShareApi.SharePlatform.weixin;
        req.transaction = new ShareTransaction(this.shareId, platform).toJson();
        req.message = message;
        // scene 1 posts to Moments
        if (toCircle)
            req.scene = 1;

        MyApplication.getWXApi().sendReq(req);
    }
}
