/*
 * Drives the app's links to outside services under Robolectric and checks both what the app hands
 * to each service's SDK class and what reaches the backend held in the inherited server field.
 * Each test opens a screen through the JobTest helpers (launch, tap, follow, toast), steers the
 * SDK classes through their static setters or delivery methods, then asserts on the state they
 * record, such as Ntalker's lastChat, server.seen and server.me.shares. The log tests plant dated
 * files with oldLog and read the newest unplanted one with newestLog, after marking external
 * storage as mounted. pictureShown puts a picture into Fresco's memory cache before any share is
 * tapped.
 */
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.activity.PawDetailActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;
import com.pritavel.pet.activity.ScoreExchangeActivity;
import com.pritavel.pet.activity.ScoreListActivity;
import com.pritavel.pet.activity.SettingActivity;
import com.pritavel.pet.activity.XiaonengMsgActivity;
import com.pritavel.pet.cache.WeiboTokenPrefs;
import com.pritavel.pet.service.ChatSupport;
import com.pritavel.pet.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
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
import server.Community;

/** The outside services: share, chat, push and the error and crash logs. */
public class ServiceJobsTest extends JobTest {

    @Test
    public void customerChatFromProductAndSettingsAndTheUnreadNotification() {
        // The chat singleton records the last chat it was asked to open in lastChat, compared
        // below as chat id, title and product id; the same instance is read after each tap.
        Ntalker chat = Ntalker.getInstance();
        Activity product = launch(PetProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetProductDetailActivity.class).putExtra("id", "1001"));
        tap(product, R.id.customer);
        // The customer button goes through XiaonengMsgActivity, which has finished itself by the
        // time follow returns it.
        Activity relay = follow();
        assertTrue(relay instanceof XiaonengMsgActivity && relay.isFinishing());
        // The product id 1001 from the launch intent is passed on as the third element; from the
        // settings screen below it is null.
        assertArrayEquals(new String[]{ChatSupport.chatId, ChatSupport.chatTitle, "1001"}, chat.lastChat);

        // Cleared so the next assertion proves the settings screen set it again, rather than
        // reading what the product screen left.
        chat.lastChat = null;
        tap(launch(SettingActivity.class), R.id.phoneOnLine);
        assertArrayEquals(new String[]{ChatSupport.chatId, ChatSupport.chatTitle, null}, chat.lastChat);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // An unread count for a chat id other than ChatSupport.chatId posts no notification.
        chat.deliverUnread("another-setting", "客服小美", "在吗", 1);
        assertEquals(0, shadowOf(notifications).size());
        // Three unread messages give one notification whose text carries the sender and the count
        // 3.
        chat.deliverUnread(ChatSupport.chatId, "客服小美", "在吗", 3);
        Notification unread = shadowOf(notifications).getNotification(0);
        assertEquals("示例宠物客服", shadowOf(unread).getContentTitle());
        assertEquals("客服小美发来3条消息哦！", shadowOf(unread).getContentText());
        // Cleared again so that launching the notification's intent must set it afresh.
        chat.lastChat = null;
        // The intent saved in the notification's PendingIntent is the one a tap would send, so
        // launching it acts as the tap.
        Intent tapped = shadowOf(unread.contentIntent).getSavedIntent();
        Activity opened = launch(XiaonengMsgActivity.class, tapped);
        assertTrue(opened.isFinishing());
        assertArrayEquals(new String[]{ChatSupport.chatId, ChatSupport.chatTitle, null}, chat.lastChat);
        // A count of 0 for the same chat removes the notification again.
        chat.deliverUnread(ChatSupport.chatId, "客服小美", "", 0);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aPushClickOpensTheProductThroughTheAppsLink() {
        // A push message whose activity field holds an app link; deliverClick plays the user's tap
        // on it.
        UMessage message = new UMessage();
        message.activity = "pritavel://productDetail?id=1002";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverClick(RuntimeEnvironment.getApplication(), message);
        // The started intent carries the analytics extra and FLAG_ACTIVITY_NEW_TASK, which a start
        // from the application context needs.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(view.getBooleanExtra("from_push_analytics", false));
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The link takes two starts before the product screen appears, so follow is called twice.
        follow();
        Activity product = follow();
        assertTrue(product instanceof PetProductDetailActivity);
        assertEquals("1002", product.getIntent().getStringExtra("id"));
        // The detail loaded the product from the backend, and its name as held in server.shop
        // shows on screen.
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
        // The prefix is the same for every planted file, so only the trailing epoch-millisecond
        // stamp tells their ages apart: for 8 days it is now minus 691,200,000 ms. The long
        // literal keeps the product in long; as int, 31 days (2,678,400,000) would overflow
        // Integer.MAX_VALUE.
        File log = new File(logs(kind), kind + "-2020-01-01-00-00-00-" + (System.currentTimeMillis() - daysAgo * 86_400_000L) + ".log");
        log.getParentFile().mkdirs();
        // One byte is enough, since the tests only check whether these files survive.
        Files.write(log.toPath(), new byte[]{1});
        return log;
    }

    /**
     * Returns the text of the log with the greatest name among those in logs(kind) that are not
     * planted, or null if there is none; taking the greatest name as the newest holds while names
     * share the kind prefix and sort by their time part.
     */
    static String newestLog(String kind, File... planted) throws Exception {
        File newest = null;
        for (File log : logs(kind).listFiles()) {
            boolean old = false;
            for (File p : planted) {
                // Matched by name, so a planted file counts as old whichever File instance
                // listFiles returns for it.
                old |= p.getName().equals(log.getName());
            }
            if (!old && (newest == null || log.getName().compareTo(newest.getName()) > 0)) {
                newest = log;
            }
        }
        return newest == null ? null : new String(Files.readAllBytes(newest.toPath()), "UTF-8");
    }

    @Test
    public void aRefusedOrUnparsableReplyIsLoggedUnderErrorAndLogsOlderThanSevenDaysGo() throws Exception {
        // Marks external storage as mounted before the app runs, since the logging under test
        // writes there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Planted at 8 and 6 days, on either side of the seven-day limit for error logs, so only
        // the first should be removed.
        File week = oldLog("error", 8), days = oldLog("error", 6);
        // Without a login the score list gets the code-1000 refusal, which sends the app to
        // LoginActivity and writes the request URL and the raw response into a new error log.
        launch(ScoreListActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        String refused = newestLog("error", week, days);
        assertTrue(refused, refused.contains("request url:http://api.app.example/score/getUserScoreLists/")
                && refused.contains("response :{\"code\":1000,\"msg\":\"error\",\"alert\":\"请先登录\"}"));
        assertFalse(week.exists());
        assertTrue(days.exists());

        // The backend answers this path with an HTML page, so the reply cannot be read as JSON and
        // its raw body is logged.
        server.on("score/convertByScoreLists", call -> BackendServer.Raw.html("<html>502 Bad Gateway</html>"));
        launch(ScoreExchangeActivity.class);
        String unparsable = null;
        // Scans every error log and keeps the last whose text names this endpoint, because the
        // earlier refusal's log is there too.
        for (File log : logs("error").listFiles()) {
            String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
            unparsable = text.contains("convertByScoreLists") ? text : unparsable;
        }
        assertTrue(unparsable, unparsable.contains("response :<html>502 Bad Gateway</html>"));
    }

    @Test
    public void anUncaughtExceptionWritesACrashLogAndEndsTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Planted at 31 and 20 days, on either side of the crash-log limit given below.
        File month = oldLog("crash", 31), weeks = oldLog("crash", 20);
        // CrashHandler ends the process with System.exit, which would end the test JVM: refused here.
        SecurityManager none = System.getSecurityManager();
        // A one-element array, so the anonymous manager can record the exit status from inside its
        // method.
        int[] exit = {0};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so installing this manager only changes what
            // System.exit does.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                // The status is recorded before throwing, so the test can check the handler asked
                // for 1 even though the exit is stopped.
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            // The exception escapes a plain thread and so reaches the default uncaught-exception
            // handler, which writes the crash log and calls System.exit.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in a background task");
            });
            crashing.start();
            // Waits at most 10 s for the handler before the manager is restored.
            crashing.join(10_000);
        } finally {
            // Restored in finally, so a failure here cannot leave the exit-refusing manager in
            // place for later tests.
            System.setSecurityManager(none);
        }
        assertEquals(1, exit[0]);
        String crash = newestLog("crash", month, weeks);
        // The log begins with the exception's toString: class name, then message.
        assertTrue(crash, crash.startsWith("java.lang.IllegalStateException: boom in a background task"));
        // crash logs are kept 30 days (CrashHandler.maxLogAgeMillis), error logs 7
        assertFalse(month.exists());
        assertTrue(weeks.exists());
    }

    /**
     * The picture as it stands in Fresco's memory once a screen has shown it. Fresco decodes natively
     * and never delivers on the JVM, so the share helpers, which read it there, find it this way.
     */
    static void pictureShown(String url) {
        // The key must match the one the share helpers derive from the same URL and resize
        // options; the cache key includes the 1080 by 1080 resize, so another size would miss.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(1080, 1080)).build();
        // A 400 by 400 bitmap with a do-nothing releaser, full quality and rotation 0.
        CloseableImage picture = new CloseableStaticBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888),
                bitmap -> { }, ImmutableQualityInfo.FULL_QUALITY, 0);
        ImagePipelineFactory.getInstance().getBitmapMemoryCache()
                .cache(DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request), CloseableReference.of(picture));
    }

    /** The post's detail screen with its picture shown. */
    Activity postDetail() {
        // The first community post; report builds its expected JSON from the same post.
        Community.Post post = server.community.posts.get(0);
        Activity detail = launch(PawDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PawDetailActivity.class).putExtra("subject_id", post.id));
        // Put into the cache after the screen is up and before share is tapped.
        pictureShown(post.image);
        return detail;
    }

    /** Taps the screen's share button, then the platform in the share sheet. */
    static void share(Activity screen, int platform) {
        tap(screen, R.id.share);
        // The share sheet is the current dialog, and platform is the id of one of its buttons.
        tap(dialog().findViewById(platform));
    }

    String reports() {
        // The share reports the backend received, as the list's toString, e.g. [{...}, {...}].
        return server.me.shares.toString();
    }

    String report(String platform, String status) {
        // The expected report for the first post, e.g. {"id":"<post
        // id>","platform":"weixin","status":"1"}; below, 1 follows a successful share and 0 a
        // failed one.
        return "{\"id\":\"" + server.community.posts.get(0).id + "\",\"platform\":\"" + platform + "\",\"status\":\"" + status + "\"}";
    }

    @Test
    public void aPostSharedToWeChatFriendsAndMomentsIsReported() {
        Activity detail = postDetail();
        share(detail, R.id.share_to_wechat);
        // With WeChat not set as installed, the app refuses with a toast and starts nothing.
        assertEquals("未安装微信，无法分享", toast());
        assertNull(nextStarted());

        // Sets WeChat as installed and answering ERR_OK, which WXEntryActivity then receives.
        WXAPIFactory.setWeChat(true, BaseResp.ErrCode.ERR_OK, null);
        share(detail, R.id.share_to_wechat);
        assertTrue(follow() instanceof WXEntryActivity);
        assertEquals("分享成功", toast());
        assertEquals("[" + report("weixin", "1") + "]", reports());

        // A cancelled share sends no report, so the list still holds only the first.
        WXAPIFactory.setWeChat(true, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        share(detail, R.id.share_to_moments);
        follow();
        assertEquals("[" + report("weixin", "1") + "]", reports());
        // A failed send to moments is reported with platform friends and status 0.
        WXAPIFactory.setWeChat(true, BaseResp.ErrCode.ERR_SENT_FAILED, null);
        share(detail, R.id.share_to_moments);
        follow();
        assertEquals("分享失败", toast());
        assertEquals("[" + report("weixin", "1") + ", " + report("friends", "0") + "]", reports());
    }

    @Test
    public void aProductSharedToWeChatIsNotReported() {
        Activity product = launch(PetProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetProductDetailActivity.class).putExtra("id", "1001"));
        pictureShown(BackendServer.FILES_URL + "item1001.jpg");
        WXAPIFactory.setWeChat(true, BaseResp.ErrCode.ERR_OK, null);
        share(product, R.id.share_to_wechat);
        assertTrue(follow() instanceof WXEntryActivity);
        assertEquals("分享成功", toast());
        // The product share succeeds, yet nothing reaches group/share.
        assertFalse(server.seen.contains("group/share"));
    }

    @Test
    public void aPostSharedToQzoneWhenQQIsThere() {
        Activity detail = postDetail();
        share(detail, R.id.share_to_qq);
        assertEquals("未安装QQ，无法分享", toast());

        // The app checks for the QQ package through the PackageManager, so the package is
        // installed in Robolectric's package manager.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(detail.getPackageManager()).installPackage(qq);
        // With the second flag false the share leaves no report; with it true below, the share
        // succeeds and is reported as qzone.
        Tencent.setQQ(true, false, null, null);
        share(detail, R.id.share_to_qq);
        assertTrue(server.me.shares.isEmpty());
        Tencent.setQQ(true, true, null, null);
        share(detail, R.id.share_to_qq);
        assertEquals("分享成功", toast());
        assertEquals("[" + report("qzone", "1") + "]", reports());
    }

    @Test
    public void aPostSharedToWeiboAfterItsSignIn() {
        Activity detail = postDetail();
        share(detail, R.id.share_to_weibo);
        // Without a Weibo sign-in set up, the share shows no toast and stores no token.
        assertNull(toast());
        assertFalse(WeiboTokenPrefs.isTokenValid());

        // Once SsoHandler is set to sign in, the share first stores a valid token, then shares and
        // reports.
        SsoHandler.setWeibo(true, true, "5001", "微博用户");
        share(detail, R.id.share_to_weibo);
        assertTrue(WeiboTokenPrefs.isTokenValid());
        assertEquals("分享成功", toast());
        assertEquals("[" + report("sinaweibo", "1") + "]", reports());
    }
}
