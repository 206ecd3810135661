/*
 * Writes diagnostic text to a new timestamped file in an app-named error folder on external
 * storage. The text is either a failed Volley response or a request and response pair, each tagged
 * with the current user id. Files in that folder older than maxLogAgeMillis are then pruned, and
 * failures are caught and logged instead of thrown.
 */
package com.pritavel.pet.utils;

import android.os.Environment;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.api.UserSessionApi;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ErrorLogUtil {

	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
			Locale.getDefault());
	
	/**
	 * Seven days, or 604,800,000 ms, which fits in an int, so the int product does not overflow.
	 */
	public static long maxLogAgeMillis = 1000*3600*24*7;
	
	public static void logVolleyError(VolleyError error) {
		try {
			StringBuilder sb = new StringBuilder();
			// An error with no network response writes nothing.
			if(error.networkResponse!=null){
				sb.append("user id:" + UserSessionApi.getUserId()).append("\n");
				sb.append("response statusCode:" + error.networkResponse.statusCode).append("\n");
				// The body is decoded with the charset named in the response headers, or
				// HttpHeaderParser's default when none is given.
				sb.append("response data:" + new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers))).append("\n");
				
				writeLogFile(sb);
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e("ErrorLogUtil", "an error occured while writing file...", e);
		}
	}
	
	public static void logRequestResponse(String url,String response) {
		StringBuilder sb = new StringBuilder();
		sb.append("user id:" + UserSessionApi.getUserId()).append("\n");
		sb.append("request url:" + url).append("\n");
		sb.append("response :" + response).append("\n");
		
		// This method has no try of its own; writeLogFile catches its own write failures.
		writeLogFile(sb);
	}
	
	private static void writeLogFile(StringBuilder sb){
		
		try{
			long timestamp = System.currentTimeMillis();

			// The trailing milliseconds are what the pruning loop parses to find a file's age.
			String fileName = "error-" + dateFormat.format(new Date()) + "-"
					+ timestamp + ".log";

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String name = MyApplication.getInstance().getString(R.string.app_name);
				String path = Environment.getExternalStorageDirectory() + "/"+name + "/error/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}

				String[] logArray = dir.list();
				int number = -1;
				if (logArray != null) {
					number = logArray.length;
					if (number > 1) {
						for (String st : logArray) {
							int lastindex = st.lastIndexOf("-");
							if (lastindex > 0) {
								// A file name not ending in -<millis>.log makes parseLong throw,
								// which stops pruning through the catch below.
								String time = st.substring(lastindex + 1,
										st.length() - 4);
								long logTime = Long.parseLong(time);
								if (timestamp - logTime > maxLogAgeMillis) {
									Log.e("ErrorLogUtil", "delete old log file");
									(new File(path + st)).delete();
								}
							}
						}
					}
				} 
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e("ErrorLogUtil", "an error occured while writing file...", e);
		}
	}
}
