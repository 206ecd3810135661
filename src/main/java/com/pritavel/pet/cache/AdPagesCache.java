/*
 * Keeps a list of ad pages as JSON in the "ad_pages_sp" preferences and picks one to show.
 * saveAdPages writes the transition_info list along with the device time of the save.
 * getActiveAdPage reads the list back and returns the first entry whose time window holds the
 * chosen clock and whose picture is already cached.
 */
package com.pritavel.pet.cache;

import com.google.gson.Gson;
import com.pritavel.pet.dto.AdPagesDto;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.AdPagesModel;

import java.util.ArrayList;

@PrefName(name = "ad_pages_sp")
public final class AdPagesCache extends PrefsBase {

    private static final String KEY_DATA = "ad_pages_data";
    private static final String KEY_RUNTIME = "ad_pages_runtime";

    public static AdPagesModel getActiveAdPage() {
        String data = getPrefs().getString(KEY_DATA, null);
        ArrayList<AdPagesModel> adModels = data == null ? null : new Gson().fromJson(data, new AdPagesListType().getType());
        if (adModels != null) {
            for (int i = 0; i < adModels.size(); i++) {
                AdPagesModel adModel = adModels.get(i);
                long start = adModel.start_timestamp * 1000L;
                long end = adModel.end_timestamp * 1000L;
                long now = System.currentTimeMillis();
                long last = getPrefs().getLong(KEY_RUNTIME, 0);
                // Within 10 seconds of the last save, the entry's own system_timestamp replaces
                // device time. For example, a save at 1,000,000 ms and now at 1,005,000 ms give a
                // gap of 5,000, so the server time is used.
                long t = Math.abs(last - now) <= 10 * 1000 ? adModel.system_timestamp * 1000L : now;
                if (start < t && end > t && adModel.show_img != null && adModel.show_img.adPic != null && ImageLoader.isCached(adModel.show_img.adPic)) {
                    return adModel;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static void saveAdPages(AdPagesDto data) {
        if (data == null || data.content == null || data.content.transition_info == null) {
            // A missing payload clears the whole file, so later reads return null.
            clearPrefs();
        } else {
            long now = System.currentTimeMillis();
            String json = new Gson().toJson(data.content.transition_info);
            getEditor().putString(KEY_DATA, json).putLong(KEY_RUNTIME, now).commit();
        }

    }
}
