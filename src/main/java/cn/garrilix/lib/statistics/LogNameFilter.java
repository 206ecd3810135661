/*
 * Accepts names ending in .log that contain the given yyyyMMdd date part. The uploader uses it to
 * gather one day's logs for zipping.
 */
package cn.garrilix.lib.statistics;

import java.io.File;
import java.io.FilenameFilter;

final class LogNameFilter implements FilenameFilter {
    final StatisticsUploader uploader;

    LogNameFilter(StatisticsUploader uploader, String datePart) {
        this.uploader = uploader;
        this.datePart = datePart;
    }

    final String datePart;

    @Override
    public final boolean accept(File file, String name) {
        return (name.endsWith(".log")) && (name.contains(this.datePart));
    }
}
