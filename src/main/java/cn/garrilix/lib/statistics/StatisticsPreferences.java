/*
 * Synchronized lazy singleton over the private "statistics" SharedPreferences file.
 */
package cn.garrilix.lib.statistics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计相关 本地存储
 */
final class StatisticsPreferences {
	private static StatisticsPreferences instance = null;
	final SharedPreferences preferences;

	private StatisticsPreferences(Context context) {
		preferences = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
	}

	static synchronized StatisticsPreferences getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the long-lived instance never holds an Activity.
			instance = new StatisticsPreferences(context.getApplicationContext());
		}
		return instance;
	}
}
