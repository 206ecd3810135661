// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: a token read from the authorisation result bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token;
    private String uid;
    private String refreshToken;
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        if (bundle != null) {
            t.token = bundle.getString("access_token");
            t.uid = bundle.getString("uid");
            t.refreshToken = bundle.getString("refresh_token");
            try {
                // expires_in counts seconds from now; the token keeps the moment it runs out.
                long seconds = Long.parseLong(bundle.getString("expires_in", "0"));
                t.expiresTime = seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000;
            } catch (NumberFormatException e) {
                t.expiresTime = 0;
            }
        }
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
