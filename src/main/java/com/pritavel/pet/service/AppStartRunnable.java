/*
 * Runnable that reports an app start to the Umeng PushAgent; PushRegisterCallback posts it after
 * push registration.
 */
package com.pritavel.pet.service;

import com.pritavel.pet.MyApplication;
import com.umeng.message.PushAgent;

final class AppStartRunnable implements Runnable {
    final PushRegisterCallback registerCalback;

    AppStartRunnable(PushRegisterCallback pushRegisterCallback) {
        registerCalback = pushRegisterCallback;
    }

    @Override
    public final void run() {
        PushAgent.getInstance(MyApplication.getInstance()).onAppStart();
    }
}
