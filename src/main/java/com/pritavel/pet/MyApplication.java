/*
 * Application subclass that runs app-wide startup in onCreate and receives the chat SDK's
 * callbacks through XNSDKListener. It stores itself in a static field so that getInstance and
 * getWXApi can reach it from anywhere, which works only once onCreate has run. onCreate sets up,
 * in order, fonts, the shared context, image placeholders and Fresco, request queues, crash
 * handling, channel, push, analytics, the WeChat API and the chat SDK. onUnReadMsg turns unread
 * counts into one notification with id 0. onClickUrlorEmailorNumber opens web links or phone
 * numbers tapped in chat.
 */
package com.pritavel.pet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;

import cn.xiaoneng.uiapi.XNSDKListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pritavel.commons.ContextHolder;
import com.pritavel.pet.config.RequestQueues;
import com.pritavel.pet.image.FrescoConfigHolder;
import com.pritavel.pet.image.PlaceholderHelper;
import com.pritavel.pet.activity.XiaonengMsgActivity;
import com.pritavel.pet.service.ChatSupport;
import com.pritavel.pet.service.PushSetup;
import com.pritavel.pet.utils.ChannelUtil;
import com.pritavel.pet.utils.CrashHandler;
import com.pritavel.pet.utils.PageNavigator;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends MultiDexApplication implements XNSDKListener {
    /**
     * Assigned only in onCreate, so getInstance returns null until the application has been
     * created.
     */
    private static MyApplication instance;
    /**
     * Created eagerly in onCreate through registerWeChat; getWXApi creates it again if it is still
     * null.
     */
    private IWXAPI wxApi;

    public MyApplication() {
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Creates the WeChat handle for the given context and registers the app with it; both calls
     * must use the same id string.
     */
    private void registerWeChat(Context context) {
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static IWXAPI getWXApi() {
        // Uses the application itself as the context, so this relies on instance having been set
        // by onCreate.
        if (instance.wxApi == null) {
            instance.registerWeChat(instance);
        }

        return instance.wxApi;
    }

    public void onCreate() {
        super.onCreate();
        // Set before the setup calls because the analytics channel lookup below reads instance
        // rather than this.
        instance = this;
        // Registers the default font asset and the attribute that lets views name their own font.
        CalligraphyConfig.initDefault((new CalligraphyConfig.Builder())
                .setDefaultFontPath("fonts/HKWWT.ttf").setFontAttrId(R.attr.fontPath)
                .build());
        ContextHolder.setContext(this);
        PlaceholderHelper.init(this);
        Fresco.initialize(this, FrescoConfigHolder.getConfig(this));
        RequestQueues.init();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init();
        // The channel result is not kept here; it is read again when it is handed to
        // AnalyticsConfig.
        ChannelUtil.getChannel(this);
        PushSetup.setupPush();
        AnalyticsConfig.setChannel(ChannelUtil.getChannel(instance));
        // Turns off automatic per-activity duration tracking in MobclickAgent.
        MobclickAgent.openActivityDurationTrack(false);
        this.registerWeChat(this);
        ChatSupport.initSDK(this);
    }

    /**
     * Left empty, like onChatMsg, onClickShowGoods and onError; these chat callbacks take no
     * action.
     */
    public void onClickMatchedStr(String text, String extra) {
    }

    public void onChatMsg(boolean flag, String id, String name, String content, String extra, long time) {
    }

    /**
     * Posts or clears the unread-message notification, and any exception thrown while doing so is
     * printed rather than passed on.
     */
    public void onUnReadMsg(String nick, String name, String content, String chat_id, int msg_count) {
        try {
            // Returns without notifying unless nick equals ChatSupport.chatId.
            if (!ChatSupport.chatId.equals(nick)) {
                return;
            }

            // A count of 0 means nothing is unread, so the notification posted with id 0 below is
            // cancelled instead.
            if (msg_count == 0) {
                NotificationManager msgNotificationManager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
                if (msgNotificationManager != null) {
                    msgNotificationManager.cancel(0);
                }

                return;
            }

            // The text joins the sender name and the count; for example, a sender and 3 give a
            // line saying that sender sent 3 messages.
            String msg = name + "发来" + msg_count + "条消息哦！";
            NotificationManager notificationManager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(instance, XiaonengMsgActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(instance, 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle("示例宠物客服");
            style.bigText(msg);

            // Auto-cancel removes the notification when it is tapped, each post plays the default
            // sound and vibration, and BigTextStyle shows the full text when expanded.
            Notification notification = new NotificationCompat.Builder(instance)
                    .setContentTitle("示例宠物客服")
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.icon)
                    .setTicker(msg)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setStyle(style)
                    .build();
            // Reusing id 0 replaces any earlier unread notification instead of adding a second
            // one.
            notificationManager.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onClickShowGoods(int type, int position, String goodsId, String goodsName, String price, String imageUrl, String url, String extra) {
    }

    public void onError(int code) {
    }

    /**
     * Type 1 opens content as a web page, type 2 (email) is ignored, type 3 opens it as a phone
     * number; any other type does nothing.
     */
    public void onClickUrlorEmailorNumber(int type, String content) {
        try {
            /** 打开网页 */
            if (type == 1) {
                PageNavigator.openUrl(this, content);
                /** 邮件链接不处理 */
            } else if (type == 2) {

                /** 拨打电话 */
            } else if (type == 3) {
                // Wraps content in a tel: URI; for example, 12345 becomes tel:12345.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + content));
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                // NEW_TASK is required here because startActivity is called on the application
                // context rather than on an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
