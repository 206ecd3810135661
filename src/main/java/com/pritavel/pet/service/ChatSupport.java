/*
 * Wraps the Xiaoneng Ntalker customer-service SDK. initSDK sets the SDK up and installs a
 * listener, and loginUser signs in the current user or an anonymous visitor. The two start methods
 * open a chat window with the shared chatId and chatTitle. Every SDK call returns an int that is 0
 * on success; the result is only logged under the "initSDK" tag, never returned or thrown.
 */
package com.pritavel.pet.service;

import android.util.Log;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.model.MYUser;

public final class ChatSupport {

    /**
     * Shared by both start methods, so changing them affects every chat opened afterwards.
     */
    public static String chatId = "YOUR_SETTING_ID";
    public static String chatTitle = "示例客服";

    public static void loginUser() {
        MYUser user = UserSessionApi.getUser();
        if (user != null) {
            // Logs in with the id and nickname of the current session user.
            int iLoginRes = Ntalker.getInstance().login(user.id, user.nickname, 0);
            if (iLoginRes == 0) {
                // 登陆成功
                Log.e("initSDK", "登录成功");
            } else {
                // 登陆错误,检查错误码,参考错误码列表
                Log.e("initSDK", "登录失败，错误码:" + iLoginRes);
            }
        } else {
            // With no session user, logs in with a null id and name.
            int iLoginRes = Ntalker.getInstance().login(null, null, 0);
            if (iLoginRes == 0) {
                // 登陆成功
                Log.e("initSDK", "登录成功n");
            } else {
                // 登陆错误,检查错误码,参考错误码列表
                Log.e("initSDK", "登录失败，错误码:" + iLoginRes);
            }
        }
    }

    public static void initSDK(XNSDKListener listener) {
        int iInitRes = Ntalker.getInstance().initSDK(MyApplication.getInstance(), "YOUR_SITE_ID", "YOUR_SDK_KEY");
        // A failed init is only logged; the debug switch and the listener below are still applied.
        if (iInitRes == 0) {
            // 初始化成功
            Log.e("initSDK", "初始化SDK成功");
        } else {
            // 初始化出错,检查错误码,参考错误码列表
            Log.e("initSDK", "初始化SDK失败，错误码:" + iInitRes);
        }
        // 关闭调试模式
        int iDebugRes = Ntalker.getInstance().enableDebug(false);
        if (iDebugRes == 0) {
            // 执行成功
            Log.e("initSDK", "执行成功");
        } else {
            // 执行错误,检查错误码,参考错误码列表
            Log.e("initSDK", "执行失败，错误码:" + iDebugRes);
        }
        Ntalker.getInstance().setSDKListener(listener);
    }

    public static void startGoodsChat(String goods_id) {
        ChatParamsBody chatParamsBeanBody = new ChatParamsBody();
        // The item parameters attach the goods id so the chat opens about that product; the three
        // type fields are each set to 1.
        chatParamsBeanBody.itemparams.itemparam = "1";//商品参数
        chatParamsBeanBody.itemparams.goods_id = goods_id;//商品Id
        chatParamsBeanBody.itemparams.appgoodsinfo_type = 1;
        chatParamsBeanBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBeanBody.itemparams.clicktoshow_type = 1;
        int iChatRes = Ntalker.getInstance().startChat(MyApplication.getInstance(), chatId, chatTitle, null, null, chatParamsBeanBody, false);
        if (iChatRes == 0) {
            // 成功打开聊窗,success code:0
            Log.e("initSDK", "打开聊窗成功");
        } else {
            // 打开聊窗出错,检查错误码,参考错误码列表
            Log.e("initSDK", "打开聊窗失败，错误码:" + iChatRes);
        }

    }

    /**
     * Opens a chat with an empty parameter body, so no goods are attached.
     */
    public static void startChat() {
        ChatParamsBody chatParamsBeanBody = new ChatParamsBody();
        int iChatRes = Ntalker.getInstance().startChat(MyApplication.getInstance(), chatId, chatTitle, null, null, chatParamsBeanBody, false);
        if (iChatRes == 0) {
            // 成功打开聊窗,success code:0
            Log.e("initSDK", "打开聊窗成功");
        } else {
            // 打开聊窗出错,检查错误码,参考错误码列表
            Log.e("initSDK", "打开聊窗失败，错误码:" + iChatRes);
        }
    }


    /**
     * Logs the current visitor out of the Ntalker SDK; the result is only logged.
     */
    public static void logout() {
        //退出
        int iLogoutRes= Ntalker.getInstance().logout();
        if (iLogoutRes == 0) {
            // 成功
            Log.e("initSDK", "注销成功");
        } else {
            // 不成功,检查错误码,参考错误码列表
            Log.e("initSDK", "注销失败，错误码:" + iLogoutRes);
        }
    }
}
