/*
 * Runs the splash screen. onCreate enables analytics logging and push, requests the transition ad
 * pages with AdPagesRequestCallback, and schedules message 0 on a handler that calls back into
 * handleMessage. Message 1 opens the cached active ad page if there is one, otherwise home, and
 * then finishes. Back removes both pending messages so no navigation follows.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.HomeApi;
import com.pritavel.pet.cache.AdPagesCache;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.dto.AdPagesDto;
import com.pritavel.pet.model.AdPagesModel;
import com.pritavel.pet.service.PushSetup;
import com.pritavel.pet.utils.PageNavigator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.message.Log;

/**
 * Splash page. Message 0 fires after 1000 ms. If no guide is needed, message 1 follows 2000
 * ms later, about 3 s after start.
 */
@SwipeBackActivity.DisableSwipeBack
public class AppStartActivity extends BaseActivity implements Handler.Callback {
    /**
     * Built with this activity as its Handler.Callback, so delayed messages arrive in
     * handleMessage on the thread that created it.
     */
    private Handler delayHandler;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                boolean shouldFinish = false;
                // When isGuideNeeded() is true, the guide opens and the splash closes without
                // waiting for message 1.
                if (AppPrefs.isGuideNeeded()) {
                    PageNavigator.openGuide(this);
                    shouldFinish = true;
                }
                if (!shouldFinish) {
                    delayHandler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    finish();
                }
                break;
            case 1:
                // The cache is read only when message 1 fires, which gives the ad request started
                // in onCreate time to complete first.
                AdPagesModel ad = AdPagesCache.getActiveAdPage();
                if (ad != null) {
                    PageNavigator.openAdPost(this, ad);
                } else {
                    PageNavigator.openHome(this);
                }
                finish();
                break;
        }
        // Returning true marks every message as handled, including unknown what values.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The pending messages are removed after the splash finishes. Without this, message 1
        // would still open home or the ad page.
        super.onBackPressed();
        try {
            if (delayHandler != null) {
                delayHandler.removeMessages(0);
                delayHandler.removeMessages(1);
            }
        } catch (Exception _e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activty_appstart);
        // Analytics setup failures are only printed, so the splash continues.
        try {
            Log.LOG = true;
            MobclickAgent.updateOnlineConfig(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushSetup.enablePush();

        Class<AdPagesDto> clz = AdPagesDto.class;
        ApiCallback listener = new AdPagesRequestCallback(this);
        HomeApi.enqueue("http://api.shop.example/home/transitionPage/", clz, listener);
        delayHandler = new Handler(this);
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

}
