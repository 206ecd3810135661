/*
 * Creates the per-day statistics log file, named yyyyMMdd.log in a fixed statistics directory on
 * external storage. The no-argument constructor uses today's date, and the other takes a date
 * string as given. Construction makes any missing parent directories, and it creates an empty file
 * only while storage is mounted. LogWriteTask reads the public date field to detect a day change.
 */
package cn.garrilix.lib.statistics;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class LogFile {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    // 当前 LOG 文件
    public File file = null;
    // 当前 LOG 文件 时间
    public String date = null;

    public LogFile() {
        date = DATE_FORMAT.format(new Date());
        createFile(date);
    }

    public LogFile(String date) {
        this.date = date;
        createFile(this.date);
    }

    // 创建当前时间 LOG 文件
    private void createFile(String date) {
        try {
            // 获得路径
            String path = "mounted"
                    .equals(Environment.getExternalStorageState()) ? Environment
                    .getExternalStorageDirectory().getAbsolutePath() : "";
            // When storage is not mounted the prefix is empty, so the path starts at the
            // filesystem root.
            file = new File(path + "/.baiduCameraSdk/statistics/" + date
                    + ".log");

            if (file != null) {
                if (!(file.getParentFile().exists())) {
                    file.getParentFile().mkdirs();
                }
                boolean canWrite = Environment.getExternalStorageState().equals(
                        "mounted");
                if ((!file.exists()) && (canWrite)) {
                    file.createNewFile();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
