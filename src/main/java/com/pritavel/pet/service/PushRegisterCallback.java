/*
 * On Umeng push registration, posts an AppStartRunnable to a Handler on the current thread's
 * Looper.
 */
package com.pritavel.pet.service;

import android.os.Handler;

import com.umeng.message.IUmengRegisterCallback;

/**
 * 监听手动开启推送的回调
 */
final class PushRegisterCallback implements IUmengRegisterCallback {
    @Override
    public final void onRegistered(String registrationId) {
        new Handler().post(new AppStartRunnable(this));
    }
}
