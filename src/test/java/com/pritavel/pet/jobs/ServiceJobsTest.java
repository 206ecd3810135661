package com.pritavel.pet.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;
import com.pritavel.pet.activity.ScoreExchangeActivity;
import com.pritavel.pet.activity.ScoreListActivity;
import com.pritavel.pet.activity.SettingActivity;
import com.pritavel.pet.activity.XiaonengMsgActivity;
import com.pritavel.pet.service.ChatSupport;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import cn.xiaoneng.uiapi.Ntalker;
import server.BackendServer;

/** The outside services C1-C10 (jobs.md §2 C): share, chat, push and the error and crash logs. */
public class ServiceJobsTest extends JobTest {

    @Test
    public void c6_customerChatFromProductAndSettingsAndTheUnreadNotification() {
        Ntalker chat = Ntalker.getInstance();
        Activity product = launch(PetProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetProductDetailActivity.class).putExtra("id", "1001"));
        tap(product, R.id.customer);
        Activity relay = follow();
        assertTrue(relay instanceof XiaonengMsgActivity && relay.isFinishing());
        assertArrayEquals(new String[]{ChatSupport.chatId, ChatSupport.chatTitle, "1001"}, chat.lastChat);

        chat.lastChat = null;
        tap(launch(SettingActivity.class), R.id.phoneOnLine);
        assertArrayEquals(new String[]{ChatSupport.chatId, ChatSupport.chatTitle, null}, chat.lastChat);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        chat.deliverUnread("another-setting", "客服小美", "在吗", 1);
        assertEquals(0, shadowOf(notifications).size());
        chat.deliverUnread(ChatSupport.chatId, "客服小美", "在吗", 3);
        Notification unread = shadowOf(notifications).getNotification(0);
        assertEquals("示例宠物客服", shadowOf(unread).getContentTitle());
        assertEquals("客服小美发来3条消息哦！", shadowOf(unread).getContentText());
        chat.lastChat = null;
        Intent tapped = shadowOf(unread.contentIntent).getSavedIntent();
        Activity opened = launch(XiaonengMsgActivity.class, tapped);
        assertTrue(opened.isFinishing());
        assertArrayEquals(new String[]{ChatSupport.chatId, ChatSupport.chatTitle, null}, chat.lastChat);
        chat.deliverUnread(ChatSupport.chatId, "客服小美", "", 0);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void c7_aPushClickOpensTheProductThroughTheAppsLink() {
        UMessage message = new UMessage();
        message.activity = "pritavel://productDetail?id=1002";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverClick(RuntimeEnvironment.getApplication(), message);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(view.getBooleanExtra("from_push_analytics", false));
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        follow();
        Activity product = follow();
        assertTrue(product instanceof PetProductDetailActivity);
        assertEquals("1002", product.getIntent().getStringExtra("id"));
        assertTrue(server.seen.contains("sale_item/info"));
        String name = server.shop.products.get("1002").name;
        assertTrue(screenText(product), screenText(product).contains(name));
    }

    /** The app's log folder on the external storage, as ErrorLogUtil and CrashHandler write it. */
    static File logs(String kind) {
        return new File(Environment.getExternalStorageDirectory(), "宠物商城/" + kind);
    }

    /** A log file of that kind written the given days ago, named as the app names them. */
    static File oldLog(String kind, int daysAgo) throws Exception {
        File log = new File(logs(kind), kind + "-2020-01-01-00-00-00-" + (System.currentTimeMillis() - daysAgo * 86_400_000L) + ".log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), new byte[]{1});
        return log;
    }

    static String newestLog(String kind, File... planted) throws Exception {
        File newest = null;
        for (File log : logs(kind).listFiles()) {
            boolean old = false;
            for (File p : planted) {
                old |= p.getName().equals(log.getName());
            }
            if (!old && (newest == null || log.getName().compareTo(newest.getName()) > 0)) {
                newest = log;
            }
        }
        return newest == null ? null : new String(Files.readAllBytes(newest.toPath()), "UTF-8");
    }

    @Test
    public void c10_aRefusedOrUnparsableReplyIsLoggedUnderErrorAndLogsOlderThanSevenDaysGo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File week = oldLog("error", 8), days = oldLog("error", 6);
        launch(ScoreListActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        String refused = newestLog("error", week, days);
        assertTrue(refused, refused.contains("request url:http://api.app.example/score/getUserScoreLists/")
                && refused.contains("response :{\"code\":1000,\"msg\":\"error\",\"alert\":\"请先登录\"}"));
        assertFalse(week.exists());
        assertTrue(days.exists());

        server.on("score/convertByScoreLists", call -> BackendServer.Raw.html("<html>502 Bad Gateway</html>"));
        launch(ScoreExchangeActivity.class);
        String unparsable = null;
        for (File log : logs("error").listFiles()) {
            String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
            unparsable = text.contains("convertByScoreLists") ? text : unparsable;
        }
        assertTrue(unparsable, unparsable.contains("response :<html>502 Bad Gateway</html>"));
    }

    @Test
    public void c10_anUncaughtExceptionWritesACrashLogAndEndsTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File month = oldLog("crash", 31), weeks = oldLog("crash", 20);
        // CrashHandler ends the process with System.exit, which would end the test JVM: refused here.
        SecurityManager none = System.getSecurityManager();
        int[] exit = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in a background task");
            });
            crashing.start();
            crashing.join(10_000);
        } finally {
            System.setSecurityManager(none);
        }
        assertEquals(1, exit[0]);
        String crash = newestLog("crash", month, weeks);
        assertTrue(crash, crash.startsWith("java.lang.IllegalStateException: boom in a background task"));
        // crash logs are kept 30 days (CrashHandler.maxLogAgeMillis), error logs 7
        assertFalse(month.exists());
        assertTrue(weeks.exists());
    }
}
