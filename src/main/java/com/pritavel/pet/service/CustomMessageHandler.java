/*
 * Umeng message handler installed by PushSetup; getNotification returns the default Umeng
 * notification unchanged.
 */
package com.pritavel.pet.service;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class CustomMessageHandler extends UmengMessageHandler {
    @Override
    public final Notification getNotification(Context context, UMessage uMessage) {
        return super.getNotification(context, uMessage);
    }
}
