/*
 * Process-wide handler for uncaught exceptions, used as a singleton. init records the current
 * default handler and installs this one. On a crash it writes the stack trace to a timestamped
 * file in an app-named crash folder on external storage, deletes crash files older than
 * maxLogAgeMillis, waits three seconds and kills the process.
 */
package com.pritavel.pet.utils;

import android.os.Environment;
import android.util.Log;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();

	/**
	 * Thirty days, or 2,592,000,000 ms; the L suffix keeps the product in long range.
	 */
	public static long maxLogAgeMillis = 1000L*3600*24*30;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
			Locale.getDefault());

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		// Appends the trace of each cause in the chain to the same writer.
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = sw.toString();
		sb.append(result);

		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();

			// The name ends in epoch milliseconds so the pruning loop can parse the age back out
			// of it.
			fileName = "crash-" + dateFormat.format(new Date()) + "-"
					+ timestamp + ".log";

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String name = MyApplication.getInstance().getString(R.string.app_name);
				String path = Environment.getExternalStorageDirectory() + "/"+name + "/crash/";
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
								// The text between the last '-' and the final four characters
								// (".log") is taken as the time. A name not in that form makes
								// parseLong throw, which ends pruning through the outer catch and
								// makes the method return null.
								String time = st.substring(lastindex + 1,
										st.length() - 4);
								long logTime = Long.parseLong(time);
								if (timestamp - logTime > maxLogAgeMillis) {
									Log.e("CrashHandler", "delete old log file");
									new File(path + st).delete();
								}
							}
						}
					}
				} 
			}
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		// Returns the file name, or null on failure; the name is also returned when storage is not
		// mounted and nothing was written.
		return fileName;
	}

	public final void init() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		boolean handler = false;
		// Only a null throwable goes to the previous default handler; every non-null one is logged
		// here and ends the process.
		if (ex == null) {
			handler = false;
		} else {
			saveCrashLog(ex);
			handler = true;
		}

		if ((!handler) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);

		} else {
			try {
				ex.printStackTrace();
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

}
