/*
 * Formats one statistics event as a single-line JSON-style record and appends it to the current
 * day's log file. The record holds Logger's elapsed-time stamp, the message as label, device and
 * app fields from StatisticsInfo, and a fixed channel id. It ends in CRLF, so each event takes one
 * line. Choosing or rolling over Logger.currentFile and appending both run under a lock on the
 * class, so tasks started by concurrent log calls never swap the file during a write.
 */
package cn.garrilix.lib.statistics;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

final class LogWriteTask implements Runnable {
    final String message;

    LogWriteTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            StringBuilder jsonItem = new StringBuilder();
            // The record is built before the lock is taken, so the StatisticsInfo lookups don't
            // hold it.
            jsonItem.append("{\"scT\":\"").append(Logger.timeSince2010())
                    .append("\",").append("\"sAId\":YOUR_APP_ID,")
                    .append("\"sLabel\":\"").append(message).append("\",")
                    .append("\"sMac\":\"").append(StatisticsInfo.getMac())
                    .append("\",").append("\"sVName\":\"")
                    .append(StatisticsInfo.getVersionName()).append("\",")
                    .append("\"sOsVer\":\"")
                    .append(StatisticsInfo.getOsVersion()).append("\",")
                    .append("\"sChId\":\"").append("guanwang_sdk")
                    .append("\",").append("\"sImei\":\"")
                    .append(StatisticsInfo.getImei()).append("\",")
                    .append("\"sIp\":\"").append(StatisticsInfo.getIp())
                    .append("\"").append("}").append("\r\n");
            String jsonStr = jsonItem.toString();
            synchronized (LogWriteTask.class) {
            // 如果当前文件为空
            if (Logger.currentFile == null) {
                Logger.currentFile = new LogFile();
            } else {
                /**
                 * 如果日志文件不在当前日期
                 */
                LogFile current = Logger.currentFile;
                // Rollover: when the stored date differs from today's yyyyMMdd, a new LogFile for
                // today replaces it. For example, a file dated yesterday is swapped on the first
                // write after midnight.
                if (current.date != null
                        && !current.date.equals(LogFile.DATE_FORMAT.format(new Date()))) {
                    // 跨天时换用当日的日志文件
                    Logger.currentFile =
                            new LogFile(Logger.DATE_FORMAT.format(new Date()));

                }
            }

            if (Logger.currentFile != null) {
                if (Logger.currentFile.file != null) {
                    // The file can be missing if it was built while storage was unmounted, or if
                    // packing deleted it after zipping today's logs. It is recreated here before
                    // appending.
                    if (!(Logger.currentFile.file.exists())) {
                        try {
                            Logger.currentFile.file.createNewFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    BufferedWriter fos = null;

                    try {
                        // Append mode with UTF-8, so each record is added after the existing ones
                        // in the day's file.
                        fos =
                                new BufferedWriter(
                                        new OutputStreamWriter(
                                                new FileOutputStream(
                                                        Logger.currentFile.file, true),
                                                "UTF-8"));

                        fos.write(jsonStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
                    }
                }
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
