/*
 * Receives the result of the QQ login screen and turns the returned JSON into a QQToken. On
 * success it stores the token in the shared Tencent instance and starts the user-info fetch.
 * Cancel and error go straight to the caller's OauthListener, and so does any failure while
 * reading the JSON.
 */
package com.pritavel.pet.api;

import android.app.Activity;

import com.pritavel.pet.model.OauthListener;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QQAuthListener implements IUiListener {
    final OauthListener listener;
    final Activity activity;
    final OauthLoginListener loginListener;

    QQAuthListener(OauthListener listener, Activity activity, OauthLoginListener loginListener) {
        this.listener = listener;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override
    public final void onCancel() {

        listener.OauthCancel(null);
    }

    @Override
    public final void onComplete(final Object object) {
        // A missing key makes getString throw, so if any of the four fields is absent the call
        // ends in OauthFail(null).
        JSONObject jsonObj = (JSONObject) object;
        jsonObj.toString();
        QQToken qqToken = null;
        try {

            qqToken = new QQToken();
            qqToken.setAccess_token(jsonObj.getString("access_token"));
            qqToken.setPay_token(jsonObj.getString("pay_token"));
            qqToken.setOpenid(jsonObj.getString("openid"));
            qqToken.setExpires_in(jsonObj.getString("expires_in"));

            if (qqToken.getAccess_token() != null) {
                listener.OauthSuccess(qqToken);
                // The open id and access token must be set on the shared instance first, because
                // fetchQQUserInfo builds its request from tencent.getQQToken().
                QQLoginApi.tencent.setOpenId(qqToken.getOpenid());
                QQLoginApi.tencent.setAccessToken(qqToken.getAccess_token(), "" + qqToken.getExpires_in());
                QQLoginApi.fetchQQUserInfo(activity, loginListener, qqToken);
            }

        } catch (Exception exception) {
            listener.OauthFail(null);
        }

    }

    @Override
    public final void onError(UiError error) {

        listener.OauthFail(error);
    }
}
