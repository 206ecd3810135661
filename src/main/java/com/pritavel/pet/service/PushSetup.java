/*
 * Configures the Umeng PushAgent singleton. setupPush reports an app start and installs the
 * message handler, the click handler and the channel from ChannelUtil. enablePush turns push on
 * twice: once plainly, and once with a PushRegisterCallback that reports another app start on
 * registration.
 */
package com.pritavel.pet.service;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.utils.ChannelUtil;
import com.umeng.message.PushAgent;

/**
 * 初始化和开启友盟推送
 */
public final class PushSetup {

    public static void setupPush() {
        PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getInstance());
        mPushAgent.onAppStart();
        mPushAgent.setDebugMode(false);
        mPushAgent.setMessageHandler(new CustomMessageHandler());
        mPushAgent.setMessageChannel(ChannelUtil.getChannel(MyApplication.getInstance()));
        mPushAgent.setNotificationClickHandler(new NotificationClickHandler());
    }

    public static void enablePush() {
        MyApplication applicationContext = MyApplication.getInstance();
        PushAgent.getInstance(applicationContext).enable();
        PushAgent.getInstance(applicationContext).enable(new PushRegisterCallback());
    }

}
