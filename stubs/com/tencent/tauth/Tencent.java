// Stand-in for the Tencent QQ SDK's Tencent: QQ is not installed, so sign-in and sharing are cancelled.
// Only a test's own call (setQQ) makes it present and says what its user does and who signs in; then
// the listener the app passes gets QQ's answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    static boolean installed;
    static boolean userAgrees;
    static String userOpenId;
    static String userNickname;

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * For tests only: QQ is installed or not; its user agrees to every request or cancels it, and
     * signs in as openId with this nickname.
     */
    public static void setQQ(boolean present, boolean agrees, String openId, String nickname) {
        installed = present;
        userAgrees = agrees;
        userOpenId = openId;
        userNickname = nickname;
    }

    /** Whether QQ's user goes on with a request: answers the listener's onComplete with it, or cancels. */
    static boolean answer(IUiListener listener, String... keysAndValues) {
        if (!installed || !userAgrees) {
            listener.onCancel();
            return false;
        }
        try {
            JSONObject response = new JSONObject().put("ret", 0);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                response.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The stand-in's UserInfo answers through this: the signed-in user's nickname and pictures. */
    public static void answerUserInfo(IUiListener listener) {
        String figure = "http://q.qlogo.cn/qqapp/" + userOpenId + "/";
        answer(listener, "nickname", userNickname, "gender", "男", "figureurl_qq_1", figure + "40",
                "figureurl_qq_2", figure + "100");
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return answer(listener, "openid", userOpenId, "access_token", "qq-token-" + userOpenId,
                "pay_token", "qq-pay-" + userOpenId, "expires_in", "7776000") ? 0 : -1;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresIn = null;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    /** No QQ session exists here, so there is no token. */
    public <T> T getQQToken() {
        return null;
    }
}
