/*
 * Reads the QQ user profile returned after login and hands it, together with the login token, to
 * the OauthLoginListener. Every path ends in exactly one call: success when the profile parses
 * with a nickname, and OauthLoginFail on cancel, error, a missing field or any other exception.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.QQToken;
import com.pritavel.pet.model.QQUserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QQUserInfoListener implements IUiListener {
    final OauthLoginListener loginListener;
    final QQToken token;

    QQUserInfoListener(OauthLoginListener loginListener, QQToken token) {
        this.loginListener = loginListener;
        this.token = token;
    }

    @Override
    public final void onCancel() {

        loginListener.OauthLoginFail();
    }

    @Override
    public final void onComplete(final Object object) {

        try {
            JSONObject jsonObj = (JSONObject) object;
            jsonObj.toString();

            QQUserInfo userinfo = new QQUserInfo();
            userinfo.gender = jsonObj.getString("gender");
            userinfo.nickname = jsonObj.getString("nickname");
            userinfo.figureurl_qq_1 = jsonObj.getString("figureurl_qq_1");
            userinfo.figureurl_qq_2 = jsonObj.getString("figureurl_qq_2");
            if (userinfo.nickname != null) {
                // Auth type 3 marks both the token and the profile as QQ, while the Weibo path
                // stamps 2.
                token.authtype = 3;
                userinfo.authtype = 3;
                loginListener.OauthLoginSuccess(token, userinfo);
                return;

            }

        } catch (Exception exception) {

            exception.printStackTrace();

        }
        // This is reached after a caught exception or a null nickname, since the success path
        // returns early.
        loginListener.OauthLoginFail();
    }

    @Override
    public final void onError(UiError error) {

        loginListener.OauthLoginFail();
    }
}
