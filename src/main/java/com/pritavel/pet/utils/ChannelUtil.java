/*
 * Returns the install channel name, which is read from an entry inside the APK and cached in
 * AppPrefs. The APK file's modified time is compared with the stored time. Only when the two
 * differ is the APK scanned and the new code stored; otherwise the cached code is returned.
 */
package com.pritavel.pet.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.cache.AppPrefs;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelUtil {

    public static String getChannel(Context context) {
        boolean update = false;

        long lastUpdateTime = AppPrefs.getLastUpdateTime();
        String sourceDir = MyApplication.getInstance().getApplicationInfo().sourceDir;
        File file = new File(sourceDir);
        long lastModified = file.lastModified();

        // Any difference triggers a rescan, not only a later time.
        if (lastUpdateTime != lastModified) {
            AppPrefs.setLastUpdateTime(lastModified);
            update = true;
        }
        final String channel;
        if (update) {
            channel = readChannelFromApk(context, "supetschannel");
            AppPrefs.setChannelCode(channel);
        } else {
            channel = AppPrefs.getChannelCode();
        }
        return channel;
    }

    private static String readChannelFromApk(Context context, String prefix) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String target = "META-INF/" + prefix;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry whose name starts with META-INF/supetschannel is used.
                if (entryName.startsWith(target)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ret = "";
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = ret.split("_");
        // The channel is everything after the first underscore, so META-INF/supetschannel_abc_1
        // gives abc_1. No match, no underscore, or a read error gives "localhost".
        return split == null || split.length < 2 ? "localhost" : ret.substring(split[0].length() + 1);
    }
}
