/*
 * Handles taps on Umeng push notifications by opening the message's activity field as a URI with
 * ACTION_VIEW.
 */
package com.pritavel.pet.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟通知栏点击回调
 */
final class NotificationClickHandler extends UmengNotificationClickHandler {
    @Override
    public final void openActivity(Context context, UMessage uMessage) {

        boolean needOpen = !TextUtils.isEmpty(uMessage != null ? uMessage.activity : null);
        if (needOpen) {
            Uri uri = null;
            try {
                uri = Uri.parse(uMessage.activity);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is required because the given context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from_push_analytics", true);
                // Failures, such as no activity for the URI, are ignored, so the tap simply does
                // nothing.
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
