/*
 * Singleton that packs daily log files into per-day zip archives, uploads each zip as a multipart
 * POST, and deletes expired files. upload decides whether to run from the support setting and
 * Wi-Fi state. packLogs then zips each of the last N days' logs, N being the retention period,
 * deletes the logs it packed, and calls uploadFiles. Afterwards it removes logs and zips older
 * than the retention period. A zip is deleted once uploaded with status 200. failCount and
 * maxFailCount are static and shared across passes.
 */
package cn.garrilix.lib.statistics;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class StatisticsUploader {
    private static StatisticsUploader instance = null;

    private StatisticsUploader() {
    }

    /**
     * Created lazily under the class lock, so concurrent upload tasks share one instance.
     */
    public static synchronized StatisticsUploader getInstance() {
        if (instance == null)
            instance = new StatisticsUploader();
        return instance;
    }

    // 最大上传失败次数
    private static int maxFailCount = 0;

    // 上传失败次数
    private static int failCount = 0;

    /**
     * 获得 天数为 daysBefore 天前 的日期
     *
     * @param daysBefore
     * @return
     */
    private static String daysAgo(int daysBefore) {
        // daysAgo(0) is today and daysAgo(1) is yesterday, in yyyyMMdd; Calendar handles month and
        // year boundaries.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1 * daysBefore);
        return LogFile.DATE_FORMAT.format(calendar.getTime());
    }

    /**
     * 上传.zip 文件
     *
     * @param zipFiles .zip 文件目录
     * @throws IOException
     */
    private void uploadFiles(File zipFiles) throws IOException {
        File[] files = zipFiles.listFiles(new ZipFileFilter(this));
        if (files == null || files.length <= 0) {
            return;
        }

        for (File file : files) {
            // Skips missing, non-regular and empty zips, such as an empty one left by a failed
            // pack.
            if (!file.exists() || !file.isFile()
                    || file.length() <= 0) {
                continue;
            }
            // With maxFailCount 0, a failed response sets failCount to 1, and continue skips the
            // reset. The next zip is then passed over without upload, and the reset at the end of
            // the loop lets the zip after it be tried.
            if (failCount <= maxFailCount) {
                System.currentTimeMillis();

                String uploadFilePath = StatisticsInfo.getUploadUrl();
                DefaultHttpClient httpclient = new DefaultHttpClient();
                try {
                HttpPost httppost = new HttpPost(uploadFilePath);
                httppost.addHeader("Expect", "");
                file.exists();
                FileBody uploadedFile = new FileBody(file);

                MultipartEntity mre = new MultipartEntity();
                mre.addPart("file", uploadedFile);
                // The date part sent is the file name before the first dot, the zip's yyyyMMdd
                // stem.
                String[] fname = file.getName().split("\\.");
                StringBody fileDate = new StringBody(fname[0]);
                mre.addPart("date", fileDate);
                httppost.setEntity(mre);
                HttpResponse response = httpclient.execute(httppost);
                EntityUtils.toString(response.getEntity());

                // Only status 200 deletes the zip; any other status keeps it for a later pass.
                if (200 == response.getStatusLine().getStatusCode()) {
                    file.delete();
                } else {
                    failCount += 1;
                    continue;
                }
                } finally {
                    // Each file gets its own client, shut down here even if execute throws. That
                    // IOException leaves uploadFiles, and packLogs prints it.
                    httpclient.getConnectionManager().shutdown();
                }
            }
            failCount = 0;

        }
    }

    /**
     * 删除输入文件列表
     *
     * @param files 需删除的文件列表
     */

    private static void deleteFiles(File[] files) {
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; ++i) {
                if ((files[i] != null) && (files[i].exists())
                        && (files[i].isFile())) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 上传前打包 LOG 日志
     */
    private void packLogs() {
        File statisticsDir = new File(externalStoragePath()
                + "/.baiduCameraSdk/statistics/");

        try {
            statisticsDir.exists();
            int daysBefore = StatisticsInfo.getStatisticsDay();
            // For each of the last daysBefore days (180 by default), the matching .log files are
            // zipped into a date-named .zip in the same directory. i = 0 includes today's open
            // log, which LogWriteTask recreates on the next write.
            if (daysBefore > 0) {
                for (int i = 0; i < daysBefore; i++) {
                    String fileDate = daysAgo(i);

                    StringBuffer buf = new StringBuffer();
                    buf.append(externalStoragePath())
                            .append("/.baiduCameraSdk/statistics/")
                            .append(daysAgo(i)).append(".zip");

                    String zipFilePath = buf.toString();
                    File[] files =
                            statisticsDir.listFiles(new LogNameFilter(this, fileDate));
                    if (files != null && files.length > 0) {
                        // FileOutputStream truncates, so an existing zip with the same date is
                        // replaced by this one.
                        boolean result = ZipUtils.zipFiles(zipFilePath, files);
                        if (result) {
                            // 删除已经打包的的文件
                            deleteFiles(files);
                        } else {
                            // On failure an empty zip is removed; partial non-empty output is
                            // kept.
                            File df = new File(zipFilePath);
                            if (df.exists() && df.length() == 0) {
                                df.delete();
                            }
                        }
                    }
                }
            }
            uploadFiles(statisticsDir);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs even when packing or upload threw, removing .log and .zip files past the retention
        // period.
        File[] oldLogFiles = statisticsDir.listFiles(new OldLogFilter(this));
        deleteFiles(oldLogFiles);
    }

    /**
     * 获得外接内存储路径
     *
     * @return 外部存储路径，未挂载时为空串
     */
    private static String externalStoragePath() {
        // Empty when storage is unmounted, so paths start at the root, as in LogFile.
        String path =
                Environment.getExternalStorageState().equals("mounted") ? Environment
                        .getExternalStorageDirectory().getPath() : "";
        return path;
    }

    /**
     * 上传函数
     */
    public void upload() {
        try {
            // 0 only logs a warning, 1 packs and uploads on any network, and 2 does so only on
            // Wi-Fi.
            switch (StatisticsInfo.getStatisticsSupport()) {
                case 0:
                    Log.w("STATISTICS_LOG",
                            "sample camera Statistics Function can't support!");
                    break;
                case 1:
                    packLogs();
                    break;
                case 2:
                    if (StatisticsInfo.isWifiConnected()) {
                        packLogs();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
