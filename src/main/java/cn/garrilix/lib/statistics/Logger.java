/*
 * log and logEvent start a thread that appends one record via LogWriteTask. logAndUpload starts
 * one that appends and then uploads via LogUploadTask. Each starts a thread only while enabled is
 * true.
 */
package cn.garrilix.lib.statistics;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 统计相关 内部类
 *
 */
@SuppressLint({"SimpleDateFormat" })
public final class Logger {
	private static boolean enabled = false;
	//当前 LOG 文件
	static LogFile currentFile = null;
	//格式化 日期
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");


    //写入数据多线程
	public static void log(String message) {
		if (enabled) {
			(new Thread(new LogWriteTask(message))).start();
		}
	}

	// Milliseconds from a fixed reference date, parsed in the default time zone, to now, as a
	// decimal string. It is empty if parsing fails.
	static String timeSince2010() {
		String timelong = "";
		SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d1 = sdf.parse("2010-01-01");
			Date currentD = new Date();
			timelong = String.valueOf(currentD.getTime() - d1.getTime());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return timelong;

	}

	public static void logEvent(String message) {
		log(message);
	}

    //多线程
	public static void logAndUpload(String message) {
		if (enabled) {
			(new Thread(new LogUploadTask(message))).start();
		}
	}
}
