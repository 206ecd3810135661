/*
 * Reads and writes app-wide settings and flags in the "generic" preferences file through
 * PrefsBase. Each setter commits synchronously on its own editor. Each getter returns a fixed
 * default when its key was never written.
 */
package com.pritavel.pet.cache;

@PrefName(name = "generic")
public final class AppPrefs extends PrefsBase {

    private static final String KEY_GUIDE = "guide_version";
    private static final String KEY_APP_ACTIVATED = "app_activated";
    private static final String KEY_LASTEST_LOGIN_ACCOUNT = "latest_loginAccount";
    private static final String KEY_CHANNEL = "pritavel_channel_code";
    private static final String KEY_CHANNEL_DATE = "pritavel_channel_update_time";

    private static final String KEY_LAST_UPDATE_TIME = "app_last_update_time";

    private static final String KEY_MSG_SWITCH = "msg_switch";

    public static void setGuideShown() {
        getEditor().putInt(KEY_GUIDE, 1).commit();
    }

    /**
     * The guide is stored as 1 once shown, so the default 0 means a fresh install still needs it.
     */
    public static boolean isGuideNeeded() {
        int ver = getPrefs().getInt(KEY_GUIDE, 0);
        return ver <= 0;
    }

    public static void setChannelCode(String code) {
        // The code and the current device time are written in one commit, so both change together.
        getEditor().putString(KEY_CHANNEL, code).putLong(KEY_CHANNEL_DATE, System.currentTimeMillis()).commit();
    }

    public static String getChannelCode() {
        return getPrefs().getString(KEY_CHANNEL, null);
    }

    public static boolean isAppActivated() {
        return getPrefs().getBoolean(KEY_APP_ACTIVATED, false);
    }

    public static void setAppActivated() {
        getEditor().putBoolean(KEY_APP_ACTIVATED, true).commit();
    }

    public static String getLatestLoginAccount() {
        // Returns an empty string, not null, when no account has been saved.
        return getPrefs().getString(KEY_LASTEST_LOGIN_ACCOUNT, "");
    }

    public static void setLatestLoginAccount(String account) {
        getEditor().putString(KEY_LASTEST_LOGIN_ACCOUNT, account).commit();
    }

    public static void setLastUpdateTime(long timestamp) {
        getEditor().putLong(KEY_LAST_UPDATE_TIME, timestamp).commit();
    }

    public static long getLastUpdateTime() {
        return getPrefs().getLong(KEY_LAST_UPDATE_TIME, 0);
    }

    public static boolean isMsgSwitchOn() {
        // The message switch counts as on until it is explicitly turned off.
        return getPrefs().getBoolean(KEY_MSG_SWITCH, true);
    }

    public static void setMsgSwitch(boolean on) {
        getEditor().putBoolean(KEY_MSG_SWITCH, on).commit();
    }
}
