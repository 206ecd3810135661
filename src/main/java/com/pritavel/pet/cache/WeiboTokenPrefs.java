/*
 * Stores a Weibo OAuth token, its uid and an absolute expiry time in the "sinaweibo_token" file,
 * and rebuilds a token object from them.
 */
package com.pritavel.pet.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

@PrefName(name = "sinaweibo_token")
public final class WeiboTokenPrefs extends PrefsBase {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_EXPIRE = "expire";

    public static void saveToken(Oauth2AccessToken token) {
        // Expiry is stored as device time plus getExpiresTime() taken as seconds; for example,
        // 3600 gives now + 3,600,000 ms.
        getEditor()
                .putString(KEY_TOKEN, token.getToken())
                .putString(KEY_UID, token.getUid())
                .putLong(KEY_EXPIRE, System.currentTimeMillis() + token.getExpiresTime() * 1000L)
                .commit();
    }

    public static boolean isTokenValid() {
        SharedPreferences prefs = getPrefs();
        String token = prefs.getString(KEY_TOKEN, null);
        // A missing expiry reads as -1, so an unsaved token is never valid.
        long expire = prefs.getLong(KEY_EXPIRE, -1);
        long now = System.currentTimeMillis();
        return !TextUtils.isEmpty(token) && now < expire;
    }

    public static Oauth2AccessToken getToken() {
        SharedPreferences prefs = getPrefs();
        String token = prefs.getString(KEY_TOKEN, null);
        String uid = prefs.getString(KEY_UID, null);
        // Always returns an object, whose fields are null when nothing is saved; the expiry is not
        // restored here.
        Oauth2AccessToken sinaToken = new Oauth2AccessToken();
        sinaToken.setToken(token);
        sinaToken.setUid(uid);
        return sinaToken;
    }

    public static void clearToken() {
        clearPrefs();
    }
}
