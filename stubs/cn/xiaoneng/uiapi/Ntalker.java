// Stand-in for the Xiaoneng (Ntalker) chat SDK: keeps init/login state; no chat service exists here, so startChat fails
// (it records what was asked for, and a test may deliver an unread count to the app's listener).
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_NO_SERVICE = 2;
    private static Ntalker instance;
    private boolean initialized;
    private boolean debug;
    private XNSDKListener listener;
    private String userId;
    private String userName;

    public static synchronized Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        initialized = true;
        return 0;
    }

    public int enableDebug(boolean debug) {
        this.debug = debug;
        return 0;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    public int login(String userId, String userName, int level) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public int logout() {
        userId = null;
        userName = null;
        return 0;
    }

    public int startChat(Context context, String settingId, String title, String kfuid, String kfname, ChatParamsBody params, boolean showGoods) {
        lastChat = new String[]{settingId, title, params == null ? null : params.itemparams.goods_id};
        return initialized ? ERROR_NO_SERVICE : ERROR_NOT_INITIALIZED;
    }

    /** Test only: the chat the app asked for last: setting id, title and goods id (null without goods). */
    public String[] lastChat;

    /** Test only: the chat service reports unread messages, as the SDK does through the app's listener. */
    public void deliverUnread(String settingId, String name, String content, int count) {
        listener.onUnReadMsg(settingId, name, content, null, count);
    }
}
