/*
 * Accepts names ending in .zip. The uploader lists the statistics directory with it to find
 * archives to send.
 */
package cn.garrilix.lib.statistics;

import java.io.File;
import java.io.FilenameFilter;

final class ZipFileFilter implements FilenameFilter {
    final StatisticsUploader uploader;

    ZipFileFilter(StatisticsUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.endsWith(".zip");
    }
}
