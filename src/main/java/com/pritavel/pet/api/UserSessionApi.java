/*
 * Keeps the signed-in user in a static field mirrored to UserPrefs. The field is loaded when the
 * class first loads, replaced by saveSession, and cleared by clearSession, which the response
 * listener calls on code 1000.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.cache.UserPrefs;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.ModelCache;

public final class UserSessionApi extends ApiBase {
    private static MYUser currentUser = UserPrefs.getUser();

    public static void clearSession() {
        currentUser = null;
        UserPrefs.clearUser();
    }

    public static void saveSession(MYUser user) {
        // Keep the existing session when the new user data carries none
        if (!(currentUser == null || currentUser.auth_session == null || user == null || user.auth_session != null)) {
            user.auth_session = currentUser.auth_session;
        }
        currentUser = ModelCache.cacheData(user);
        UserPrefs.clearUser();
        UserPrefs.saveUser(user);
    }

    /**
     * Reads only the in-memory field, unlike getUser and getUserId, which reload from UserPrefs
     * when it is null.
     */
    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    public static void refreshUserInfo() {
        if (isLoggedIn()) {
            Class cls = UserInfo.class;
            ApiCallback userInfoCallback = new UserInfoCallback();
            enqueue(new SignedGsonRequest("https://api.backend.example/account/detail/", cls, userInfoCallback.getListener(), userInfoCallback.getErrorListener()));
        }
    }

    public static MYUser getUser() {
        if (currentUser == null) {
            currentUser = UserPrefs.getUser();
        }
        return currentUser;
    }

    public static String getUserId() {
        if (currentUser == null) {
            currentUser = UserPrefs.getUser();
        }
        return currentUser != null ? currentUser.id : null;
    }

    public static String getAuthSession() {
        // Gives an empty string when nobody is signed in.
        return currentUser != null ? currentUser.auth_session : "";
    }
}
