/*
 * Stores the current MYUser as JSON under one key in the "user_cache" file. getUser returns null
 * when nothing is stored, and clearUser wipes the file. Saving uses apply, so the write lands
 * asynchronously.
 */
package com.pritavel.pet.cache;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.GsonUtils;

@PrefName(name = "user_cache")
public final class UserPrefs extends PrefsBase {

    private static final String KEY_USER = "user";

    public static void clearUser() {
        clearPrefs();
    }

    public static void saveUser(MYUser user) {
        getEditor().putString(KEY_USER, GsonUtils.toJson(user)).apply();
    }

    public static MYUser getUser() {
        String json = getPrefs().getString(KEY_USER, null);
        if (json != null) {
            return GsonUtils.fromJson(json, MYUser.class);
        }
        return null;
    }
}
