/*
 * Accepts .log and .zip files whose yyyyMMdd name prefix is older than the retention period from
 * StatisticsInfo. The uploader deletes every file it accepts.
 */
package cn.garrilix.lib.statistics;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.util.Date;

final class OldLogFilter implements FilenameFilter {
    final StatisticsUploader uploader;

    OldLogFilter(StatisticsUploader uploader) {
        this.uploader = uploader;
    }

    private static boolean isExpired(String fileName) {
        boolean result = false;

        try {
            // The date is the part of the name before the first dot. A prefix that fails to parse
            // is printed and the file counts as not expired.
            String[] fname = fileName.split("\\.");
            String fDate = fname[0];

            Date date = LogFile.DATE_FORMAT.parse(fDate);
            Date cur_date = new Date();
            long interval = (cur_date.getTime() - date.getTime());
            int period = StatisticsInfo.getStatisticsDay();

            // Period days in milliseconds, e.g. period 180 expires files dated more than 180 ×
            // 86,400,000 ms before now.
            if (interval > (24L * 60L * 60L * 1000L * period)) {
                result = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final boolean accept(File file, String name) {
        return ((name.endsWith(".log")) || (name.endsWith(".zip")))
                && (isExpired(name));
    }
}
