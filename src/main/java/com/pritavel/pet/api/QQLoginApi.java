/*
 * Holds one lazily created Tencent client and starts QQ login with it. Login does nothing until
 * getTencent has been called once, and the user-info request made after login reuses the same
 * client.
 */
package com.pritavel.pet.api;

import android.app.Activity;
import android.content.Context;

import com.pritavel.pet.model.OauthListener;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.QQToken;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public final class QQLoginApi {

    static Tencent tencent;

    public final static Tencent getTencent(Context context) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        return tencent;
    }

    public final static void loginQQ(Activity activity, OauthListener listener, OauthLoginListener loginListener) {
        if (tencent != null) {
            // Logging out first clears any previous session, so the login starts from a clean
            // state.
            tencent.logout(activity);
            tencent.login(activity, "all", new QQAuthListener(listener, activity, loginListener));
        }
    }

    public static void fetchQQUserInfo(Activity activity, OauthLoginListener loginListener, QQToken token) {
        // Uses the client's token, which QQAuthListener fills in just before this call.
        QQToken mQQToken = tencent.getQQToken();
        UserInfo info = new UserInfo(activity,
                mQQToken);
        IUiListener listener = new QQUserInfoListener(loginListener, token);
        info.getUserInfo(listener);
    }

}
