// Stand-in for the Sina Weibo SDK's SsoHandler: the Weibo app is not installed, so every authorisation is cancelled.
// Only a test's own call (setWeibo) makes it present and says what its user does and who signs in;
// then authorize, UsersAPI.show and StatusesAPI.upload answer the listeners the app passes.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static boolean installed;
    private static boolean userAgrees;
    private static String userUid;
    private static String userName;

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * For tests only: Weibo is installed or not; its user agrees to every request or cancels it, and
     * signs in as uid (a number) with this name.
     */
    public static void setWeibo(boolean present, boolean agrees, String uid, String name) {
        installed = present;
        userAgrees = agrees;
        userUid = uid;
        userName = name;
    }

    /** Whether Weibo's user goes on with requests (the stand-in's UsersAPI and StatusesAPI ask). */
    public static boolean answers() {
        return installed && userAgrees;
    }

    /** The signed-in user as Weibo's users/show answers: idstr and name, or null for another uid. */
    public static String userJson(long uid) {
        return String.valueOf(uid).equals(userUid)
                ? "{\"id\":" + uid + ",\"idstr\":\"" + uid + "\",\"name\":\"" + userName + "\"}" : null;
    }

    public void authorize(WeiboAuthListener listener) {
        if (!answers()) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", userUid);
        values.putString("access_token", "weibo-token-" + userUid);
        values.putString("refresh_token", "weibo-refresh-" + userUid);
        values.putString("expires_in", "7776000");
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
