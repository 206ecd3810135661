/*
 * Stores an integer login state in the "user_number" file; it reads 0 until set, and clearing
 * wipes the whole file.
 */
package com.pritavel.pet.cache;

@PrefName(name = "user_number")
public final class LoginPrefs extends PrefsBase {

    private static final String KEY_ISLOGIN = "islogin";

    public static Integer getLoginState() {
        int logoutState = getPrefs().getInt(KEY_ISLOGIN, 0);
        return logoutState;
    }

    public static void setLoginState(Integer islogin) {
        getEditor().putInt(KEY_ISLOGIN, islogin).commit();
    }

    public static void clearLoginState() {
        clearPrefs();
    }
}
