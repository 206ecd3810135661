// Stand-in for the Umeng push SDK's PushAgent: keeps its settings but never registers nor receives a message
// (a test may hand a notification click to the app's click handler).
package com.umeng.message;

import com.umeng.message.entity.UMessage;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean debugMode;
    private String channel;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setMessageChannel(String channel) {
        this.channel = channel;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void enable() {
    }

    /** No push service here, so the callback is never told of a registration. */
    public void enable(IUmengRegisterCallback callback) {
    }

    /** Test only: the user taps a push notification; the SDK hands its message to the app's click handler. */
    public void deliverClick(Context context, UMessage message) {
        clickHandler.openActivity(context, message);
    }
}
