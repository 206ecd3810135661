/*
 * Runnable that first queues a log entry for the message and then runs the uploader's
 * pack-and-upload pass. Exceptions are printed, not rethrown.
 */
package cn.garrilix.lib.statistics;

final class LogUploadTask implements Runnable {
    final String message;

    LogUploadTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            Logger.log(message);
            StatisticsUploader.getInstance().upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
