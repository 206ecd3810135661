/*
 * Manages one Weibo SSO handler for login. createSsoHandler must run before authorize.
 * handleAuthResult passes the activity result to the handler and then drops it, so each handler
 * serves one login.
 */
package com.pritavel.pet.api;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.pritavel.pet.model.OauthListener;
import com.pritavel.pet.model.OauthLoginListener;

public final class WeiboSsoLogin {
    private static SsoHandler ssoHandler;

    public static SsoHandler createSsoHandler(Activity activity) {
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,"
                +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                +"follow_app_official_microblog,invitation_write");
        return ssoHandler = new SsoHandler(activity, authInfo);
    }

    public static void handleAuthResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            // Once the handler is cleared, a later result that arrives with no new handler is
            // ignored.
            ssoHandler=null;
        }
    }

    public static void authorize(Activity activity, OauthListener listener, OauthLoginListener loginListener) {
        // Uses the handler from the last createSsoHandler call; calling this before that, or after
        // handleAuthResult has cleared it, throws NullPointerException.
        ssoHandler.authorize(new WeiboLoginListener(listener, activity, loginListener));
    }
}
