/*
 * A TextView that holds share data for a subject, a sale item or a special item, and opens a
 * ShareDialog over it with itself as the payload. Each onEventShareTo method registers this view
 * as the share subscriber, then hands mShareInfo and mSubjectId to one platform helper. Share
 * results come back through onEventShare, which reports them only when the data was set through
 * setMYSubject.
 */
package com.pritavel.pet.uiwidget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.pet.api.QzoneShareHelper;
import com.pritavel.pet.api.ShareApi;
import com.pritavel.pet.api.WeiboShareApi;
import com.pritavel.pet.api.WeixinShareHelper;
import com.pritavel.pet.dialog.ShareDialog;
import com.pritavel.pet.dto.ProductDetailDTO;
import com.pritavel.pet.dto.SpecialInfoDTO;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.utils.EventDispatcher;

public class MYShareTV extends TextView {
    private String mSubjectId;
    /**
     * Created once and never reassigned. The setters replace only its shareInfo field, so the null
     * checks in the share methods always pass.
     */
    private MYShareInfo mShareInfo = new MYShareInfo();
    /**
     * Becomes true on setMYSubject even when the subject is null. No setter here sets it back to
     * false.
     */
    private boolean isSubject;

    public MYShareTV(Context context) {
        super(context);
    }

    public MYShareTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MYShareTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reports success, the id and the platform enum's name, only for subject data.
     */
    public void onEventShare(String id, ShareApi.SharePlatform platform, boolean success) {
        if (isSubject) {
            ShareApi.ShareType.subject.name();
            ShareApi.reportShare(success, id, platform.name());
        }
    }

    public void onEventShareToMoments() {
        if (mShareInfo != null) {
            // Subscribes before starting the share, so the result event can reach this view.
            EventDispatcher.setShareSubscriber(this);
            WeixinShareHelper.share(mShareInfo, true, mSubjectId);
        }
    }

    public void onEventShareToQQ() {
        if (mShareInfo != null) {
            EventDispatcher.setShareSubscriber(this);
            // The context is cast to Activity for QQ and Weibo, so the view needs an activity
            // context.
            QzoneShareHelper.share((Activity) getContext(), mShareInfo, mSubjectId);
        }
    }

    public void onEventShareToWechat() {
        if (mShareInfo != null) {
            EventDispatcher.setShareSubscriber(this);
            // The boolean picks the target: true for Moments, false for a Wechat chat.
            WeixinShareHelper.share(mShareInfo, false, mSubjectId);
        }
    }

    public void onEventShareToWeibo() {
        if (mShareInfo != null) {
            EventDispatcher.setShareSubscriber(this);
            WeiboShareApi.shareToWeibo((Activity) getContext(), mShareInfo, mSubjectId);
        }
    }

    public void setMYSubject(MYSubject subject) {
        isSubject = true;
        if (subject != null) {
            mShareInfo.shareInfo = subject.share_info;
            mSubjectId = subject.id;
        }
    }

    /**
     * Replaces only the share payload; mSubjectId keeps any earlier subject's id.
     */
    public void setSaleItem(ProductDetailDTO.ProductDetail saleItem) {
        if (saleItem != null) {
            mShareInfo.shareInfo = saleItem.share_info;
        }
    }

    public void setSpecailInfo(SpecialInfoDTO.SpecailInfo specailInfo) {
        if (specailInfo != null) {
            mShareInfo.shareInfo = specailInfo.share_info;
        }
    }

    /**
     * Uses whatever mShareInfo holds now, so a setter has to run first for the dialog to carry
     * real share data.
     */
    public void shareSubject() {
        ShareDialog shareDialog = new ShareDialog(getContext(), mShareInfo);
        shareDialog.setPayload(this);
        shareDialog.show();
    }
}
