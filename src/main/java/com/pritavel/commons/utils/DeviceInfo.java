/*
 * Reads device identifiers and the app's version through Android system services and the package
 * manager. Most methods take their Context from ContextHolder, so setContext must run first;
 * getDeviceId takes one as an argument instead.
 */
package com.pritavel.commons.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pritavel.commons.ContextHolder;

public final class DeviceInfo {

    /**
     * If any step throws, the empty string is returned; otherwise whatever WifiInfo reports, which
     * may be null.
     */
    public static String getMacAddress() {
        String macAddress = "";
        try {
            final WifiManager wifiManager = (WifiManager) ContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (final Exception e) {}
        return macAddress;
    }

    /**
     * Cached after the first non-empty lookup; an empty or null value makes the next call query
     * again.
     */
    private static String deviceId;

    /**
     * Prefers the telephony device id and falls back to the MAC address when that is empty.
     */
    public static String getDeviceId(final Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getMacAddress();
            }
        }
        return deviceId;
    }

    /**
     * Returns this app's own version name, or the empty string if the package lookup fails.
     */
    public static String getVersionName() {
        final PackageManager pm = ContextHolder.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(ContextHolder.getContext().getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null ? pi.versionName : "";
    }

    /**
     * Same lookup as getVersionName, but returns versionCode as a String, so 12 becomes "12".
     */
    public static String getVersionCode() {
        final PackageManager pm = ContextHolder.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(ContextHolder.getContext().getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null ? String.valueOf(pi.versionCode) : "";
    }
}
