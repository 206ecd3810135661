/*
 * Main screen: a tab host with one tab per HomeTab constant, each tab indicator a TabBarItemView
 * whose badge shows cart or message counts. Tab indexes equal enum ordinals, which handleIntent
 * and the badge methods rely on. While resumed and logged in, a Handler message re-posts itself
 * every five minutes to fetch the unread news count, and onPause cancels it. The cart count is a
 * static field shared through getCartCount and setCartCount, and onResume reloads it from the
 * server. Back must be pressed twice within two seconds to leave.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.TabHost;

import com.pritavel.pet.R;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.api.HomeApi;
import com.pritavel.pet.api.NewsCountApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.ShoppingCartCount;
import com.pritavel.pet.fragment.BaseFragment;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.uiwidget.MYTabHost;
import com.pritavel.pet.uiwidget.TabBarItemView;
import com.pritavel.pet.utils.ModelCache;
import com.pritavel.pet.utils.CommonUtils;

import java.util.HashMap;

@SwipeBackActivity.DisableSwipeBack
public class HomeActivity extends BaseActivity implements Handler.Callback, TabHost.OnTabChangeListener, MYTabHost.OnTabUnchangeListener {

    /**
     * Static, so it outlives this activity; onResume shows it again before the server reply
     * arrives.
     */
    private static int cartCount = 0;

    public static int getCartCount() {
        return HomeActivity.cartCount;
    }

    public static void setCartCount(int count) {
        HomeActivity.cartCount = count;
    }

    /**
     * A "Tab" extra wins; otherwise the intent's URI can pick a tab by its numeric "focus"
     * parameter.
     */
    private void handleIntent(Intent intent) {
        HomeTab tab = (HomeTab) intent.getSerializableExtra("Tab");
        if (tab != null) {
            tabHost.setCurrentTab(tab.ordinal());
            if (tab == HomeTab.Home) {
            }
        } else {
            Uri data = intent.getData();
            if (data != null) {
                String focus = data.getQueryParameter("focus");
                if (!TextUtils.isEmpty(focus) && TextUtils.isDigitsOnly(focus)) {
                    int tabIndex = Integer.parseInt(focus);
                    tabHost.setCurrentTab(tabIndex);
                }
                // Checked after focus, so a URI with this scheme and host "main" ends on the first
                // tab whatever focus said.
                boolean isAppScheme = data != null && "pritavel".equals(data.getScheme());
                if (isAppScheme && "main".equals(data.getHost())) {
                    tabHost.setCurrentTab(0);
                }
            }
        }
    }

    private MYTabHost tabHost;
    /**
     * Indexed by HomeTab ordinal and filled in onCreate in enum order.
     */
    private TabBarItemView[] tabItems = new TabBarItemView[HomeTab.values().length];

    public final void updateCartBadge(int cartCount) {
        // The count is also stored in the static field so it persists.
        HomeActivity.cartCount = cartCount;
        tabItems[HomeTab.Cart.ordinal()].setMsgCount(HomeActivity.cartCount);
    }


    public final void updateMessageBadge(int msgCount) {
        tabItems[HomeTab.Msg.ordinal()].setMsgCount(msgCount);
    }

    @Override
    public void finish() {
        // Caches and the news fetch time are reset whenever the home screen finishes, including
        // through the "exit" extra.
        super.finish();
        ModelCache.clearCaches();
        NewsCountApi.resetLastFetchTime();
    }

    private Handler messageHandler = new Handler(this);

    /**
     * Reschedules first, then cancels if logged out. Example: onResume sends message 0 at once,
     * the count is fetched, and the next run is set five minutes later; if the user has logged out
     * by then, the badge drops to 0 and the message just posted is removed, ending the loop.
     */
    @Override
    public boolean handleMessage(Message msg) {
        messageHandler.sendEmptyMessageDelayed(0, DateUtils.MINUTE_IN_MILLIS * 5);
        if (!UserSessionApi.isLoggedIn()) {
            updateMessageBadge(0);
            messageHandler.removeMessages(0);
        } else {
            NewsCountApi.fetchNewsCount(new HomeNewsCountCallback(this));
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabHost = (MYTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(HomeActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < HomeTab.values().length; i++) {
            HomeTab homeTab = HomeTab.values()[i];

            tabItems[i] = new TabBarItemView(this, homeTab);
            // The tab id is the enum name, which onTabChanged turns back into a HomeTab with
            // valueOf.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(homeTab.name()).setIndicator(tabItems[i]);
            tabHost.addTab(tabSpec, homeTab.fragment, null);
        }
        tabHost.setOnTabUnchangeListener(this);
        tabHost.setOnTabChangedListener(this);

        // Records that the guide has been shown.
        AppPrefs.setGuideShown();
        HomeApi.fetchFirstOpen();
        UserSessionApi.refreshUserInfo();
        // The intent is applied after every tab exists, so setCurrentTab has a target.
        handleIntent(getIntent());

        // Badges start at zero and news state is cleared; onResume then fills in real values.
        updateCartBadge(0);
        NewsCountApi.clearNewsCount();
        NewsCountApi.resetLastFetchTime();
        updateMessageBadge(0);

        HomeApi.enqueue(new HomeVersionCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);

        // After the intent's tab is applied, an "exit" extra of true closes the home screen.
        if (intent.getBooleanExtra("exit", false)) {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the five-minute poll while the screen is paused.
        messageHandler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSessionApi.isLoggedIn()) {
            updateMessageBadge(NewsCountApi.getUnreadCount());
            // Runs handleMessage at once, which fetches the count and schedules the next poll.
            messageHandler.sendEmptyMessage(0);
        } else {
            updateMessageBadge(0);
        }
        updateCartBadge(cartCount);
        CartApi.enqueue("http://api.shop.example/cart/total/", ShoppingCartCount.class, new HomeCartCountCallback(this));
    }

    @Override
    public void onTabUnchange(int oldTabIndex) {
        // Called when the already-selected tab is tapped again; its fragment scrolls to the top if
        // it is a BaseFragment.
        Fragment fragment = tabHost.getFragment(oldTabIndex);
        if (fragment != null && fragment instanceof BaseFragment) {
            // 如果连续点击HomeTab
            ((BaseFragment) fragment).scrollToTop();
        }
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a back press at time t shows the toast and records t; a second one at t + 1500
        // ms falls within 2000 ms and exits, while one at t + 2500 ms shows the toast again.
        if (currentTime - lastBackPressTime <= DateUtils.SECOND_IN_MILLIS * 2) {
            super.onBackPressed();
        } else {
            lastBackPressTime = currentTime;
            CommonUtils.showToast(R.string.home_exit_alert);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab ids are the HomeTab names set in onCreate, so valueOf maps each one back to its
        // constant.
        HomeTab tab = HomeTab.valueOf(tabId);
        if (tab != null) {
            // The tab's display text, not its enum name, is sent as tabType.
            String sourcePage = getString(tab.text);
            HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put("tabType", sourcePage);
            AnalyticsTracker.trackEvent("HomeTabBarClickEvent", attributes);
        }
    }
}
