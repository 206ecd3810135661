/*
 * Supplies the device, app and settings values used in log records and the upload URL, from a
 * static context and values in StatisticsPreferences. getImei and getVersionName throw
 * NullPointerException when the context is null, as does getMac when it must fall back to Wi-Fi.
 * isWifiConnected returns false instead, and the preference reads pass the context to
 * StatisticsPreferences.getInstance.
 */
package cn.garrilix.lib.statistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public abstract class StatisticsInfo {
	private static Context context = null;
	// 上传 url 后缀
	private static String uploadParams = "";

	/**
	 * 获得统计上传地址
	 *
	 * @return url
	 */
	public static String getUploadUrl() {
		StringBuilder urlBuilder = new StringBuilder(
				"http://uplog.example/mobileapp/nupload-log");
		// The query string is built on the first call and cached in uploadParams. Later calls
		// reuse it, so a version or locale change after that call is not reflected.
		String kv = "?";
		if (uploadParams == "") {
			kv += "version=" + getVersionName();
			kv += "&language=" + Locale.getDefault().getLanguage();
			kv += "&mac=" + getMac();
			kv += "&app_id=YOUR_APP_ID";
			kv += "&imei=" + getImei();
			kv += "&os_ver=" + getOsVersion();
			kv += "&channelId=" + "guanwang_sdk";
			uploadParams = kv;
		}

		urlBuilder.append(uploadParams);
		return urlBuilder.toString();
	}

	/**
	 * 获取手机IP
	 */
	public static String getIp() {
		// The stored IP under key uip, or an empty string if none was stored.
		return StatisticsPreferences.getInstance(context).preferences.getString("uip", "");
	}

	public static String getMac() {
		String macID = "";
		BufferedReader in = null;
		try {
			// Tries the eth0 address file first. The first 17 characters, upper-cased, are kept,
			// the length of a colon-separated six-byte MAC.
			FileReader fstream = new FileReader("/sys/class/net/eth0/address");
			StringBuffer fileContent = new StringBuffer(1000);
			in = new BufferedReader(fstream);

			char[] buf = new char[1024];
			int num = 0;

			while ((num = in.read(buf)) != -1) {
				String h = String.valueOf(buf, 0, num);
				fileContent.append(h);
			}
			in.close();
			macID = fileContent.toString().toUpperCase().substring(0, 17);
		} catch (IOException e) {

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// Falls back to the Wi-Fi MAC when the file was missing or empty; only this path needs the
		// context.
		if ((TextUtils.isEmpty(macID)) || ("null".equals(macID))) {
			if (context == null)
				throw new NullPointerException("getMacInWifi Context is null.");
			WifiManager wifiService = (WifiManager) context
					.getSystemService("wifi");
			WifiInfo wifiinfo = wifiService.getConnectionInfo();
			macID = wifiinfo.getMacAddress();
		}
		return macID;
	}

	/**
	 * 判断 WIFI 连接状态
	 *
	 * @return 是否连接
	 */
	public static boolean isWifiConnected() {
		boolean isWifiConnected = false;
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService("connectivity");
			if (connectivity != null) {
				// Looks for a network whose type name matches wifi in any case and stops at the
				// first connected one. The result is false if none is connected.
				NetworkInfo[] infos = connectivity.getAllNetworkInfo();
				if (infos != null) {
					for (int i = 0; i < infos.length; i++) {
						if (infos[i].getTypeName().equals("WIFI")
								|| infos[i].getTypeName().toLowerCase()
										.equals("wifi")) {
							isWifiConnected = infos[i].isConnected();
							if (isWifiConnected == true) {
								break;
							}
						}
					}
				}
			}
		}
		return isWifiConnected;
	}

	public static String getImei() {
		if (context == null)
			throw new NullPointerException("getIMEI Context is null.");
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService("phone");
		String imei = telephonyManager.getDeviceId();
		return imei;
	}

	public static String getOsVersion() {
		// The OS release is saved under osver on first use and read from preferences afterwards.
		// An OS update therefore keeps the old value until the key is cleared.
		String osVer = StatisticsPreferences.getInstance(context).preferences.getString("osver", "");
		if (TextUtils.isEmpty(osVer)) {
			osVer = Build.VERSION.RELEASE;
			StatisticsPreferences.getInstance(context).preferences.edit().putString("osver", osVer).commit();
		}
		return osVer;
	}

	public static String getVersionName() {
		String versionName = "";
		try {

			if (context == null)
				throw new NullPointerException("getVersionName Context is null.");
			// Version name of the host package; a NameNotFoundException leaves the empty string.
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 获得日志保留时长，未设置或为 0 时为 180 天
	 */
	public static int getStatisticsDay() {
		// Stored as a string. Empty or "0" gives 180; otherwise the value is parsed, e.g. "30"
		// gives 30, and a non-numeric value throws NumberFormatException.
		String statisticsDay = StatisticsPreferences.getInstance(context).preferences.getString("statisticsDay", "0");
		return (!(TextUtils.isEmpty(statisticsDay))
				&& (!(statisticsDay.equals("0")))) ? Integer
				.valueOf(statisticsDay).intValue() : 180;
	}

	/**
	 * 获得网络支持状态
	 *
	 * @return 支持状态码
	 */
	public static int getStatisticsSupport() {
		int statisticsSupport = 0;
		// The default is "2" when unset. "1" maps to 1, "2" to 2, and any other value, including
		// empty, to 0, which upload treats as off.
		String support = StatisticsPreferences.getInstance(context).preferences.getString("statisticsSupport", "2");
		if (!support.isEmpty()) {
			if (support.equals("1"))
				statisticsSupport = 1;
			else if (support.equals("2"))
				statisticsSupport = 2;
		}
		return statisticsSupport;
	}

}
