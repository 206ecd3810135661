/*
 * Runs the statistics logger and uploader against a local HTTP server that records each request's
 * query and the text of the first zip entry in its body. logAndUpload turns logging on by setting
 * static fields through reflection, logs one event, and waits until today's log has content. It
 * then triggers an upload. The tests read the recorded request from the queue and check what is
 * left in the log directory; the server is stopped after each test.
 */
package cn.garrilix.lib.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

/** The upload host is resolved to this machine by the hosts file that the pom sets (jdk.net.hosts.file). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void loggedEventIsWrittenZippedAndUploaded() throws Exception {
        File log = logAndUpload(200);

        // Polls with a timeout because the request may arrive after upload() has returned.
        String upload = uploads.poll(10, TimeUnit.SECONDS);
        assertTrue(upload, upload.contains("app_id=YOUR_APP_ID"));
        assertTrue(upload, upload.contains("\"sLabel\":\"filter_beauty\""));
        // A 200 answer must leave the log directory empty.
        assertEquals(0, log.getParentFile().listFiles().length);
    }

    @Test
    public void refusedUploadKeepsTheZipForTheNextTry() throws Exception {
        File log = logAndUpload(500);

        assertTrue(uploads.poll(10, TimeUnit.SECONDS).contains("filter_beauty"));
        File[] left = log.getParentFile().listFiles();
        // A 500 answer must leave exactly one file, the zip, while the plain log is gone.
        assertEquals(1, left.length);
        assertTrue(left[0].getName(), left[0].getName().endsWith(".zip"));
    }

    @Test
    public void anEventOfANewDayGoesToThatDaysLog_notToTheUploadedLogOfTheDayBefore() throws Exception {
        enableLogging();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Makes yesterday's log the current file and deletes it, as an upload would, so the next
        // event has to notice that the date has changed.
        LogFile yesterday = new LogFile(LogFile.DATE_FORMAT.format(day.getTime()));
        Logger.currentFile = yesterday;
        // the upload zips yesterday's log and deletes it
        assertTrue(yesterday.file.delete());
        File today = todaysLog();
        today.delete();

        Logger.logEvent("filter_beauty");
        // Waits up to 5 seconds (100 × 50 ms) until today's log gains data or yesterday's file
        // reappears.
        for (int i = 0; i < 100 && today.length() == 0 && !yesterday.file.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse("yesterday's log was made again", yesterday.file.exists());
        assertTrue(today.length() > 0);
    }

    /**
     * Capacity 4 covers one upload per test; add() throws if the queue is ever full.
     */
    private final BlockingQueue<String> uploads = new ArrayBlockingQueue<>(4);

    private File logAndUpload(int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // Each request's query and unzipped log text are queued for the test, then answered with
        // the given status and no body (-1).
        server.createContext("/mobileapp/nupload-log", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            uploads.add(exchange.getRequestURI().getQuery() + "\n" + unzipFirstEntry(body));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        Context context = enableLogging();
        // Reset because static state carries over between tests in the sandbox.
        setStatic(StatisticsUploader.class, "failCount", 0);
        // commit() writes synchronously, so the value is stored before the upload runs.
        StatisticsPreferences.getInstance(context).preferences.edit().putString("statisticsSupport", "1").commit();

        Logger.logEvent("filter_beauty");
        File log = todaysLog();
        // Waits up to 5 seconds for the logged event to reach the file.
        for (int i = 0; i < 100 && log.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(log.length() > 0);
        StatisticsUploader.getInstance().upload();
        return log;
    }

    /** Logging on, with external storage mounted; static state outlives a test in Robolectric's sandbox, so no log file is current. */
    private static Context enableLogging() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setStatic(StatisticsInfo.class, "context", context);
        setStatic(Logger.class, "enabled", true);
        setStatic(Logger.class, "currentFile", null);
        return context;
    }

    private static File todaysLog() {
        return new File(Environment.getExternalStorageDirectory(),
                ".baiduCameraSdk/statistics/" + LogFile.DATE_FORMAT.format(new Date()) + ".log");
    }

    private static String unzipFirstEntry(byte[] multipart) throws java.io.IOException {
        // The zip begins at its local file header signature; the multipart preamble before it is
        // skipped.
        int start = indexOf(multipart, new byte[]{'P', 'K', 3, 4});
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(multipart, start, multipart.length - start))) {
            // Only the first entry is read, decoded as UTF-8.
            zip.getNextEntry();
            return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first offset of part in data, or -1; for data {1,2,3} and part {2,3} it returns
     * 1.
     */
    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets a private static field by name and throws NoSuchFieldException if the class has no such
     * field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
