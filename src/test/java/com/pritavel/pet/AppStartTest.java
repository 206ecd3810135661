package com.pritavel.pet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.pritavel.pet.activity.AppStartActivity;
import com.pritavel.pet.activity.GuideActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.model.HomeTab;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host, on the backend stand-in's data: the launcher, the
 * first-run guide, then the home screen and its five tabs, printing what each screen shows.
 * README: mvn -B test -Dtest=AppStartTest
 */
public class AppStartTest extends JobTest {

    @Test
    public void launcherLeadsToHomeAndEachTabShowsItsFragment() {
        Activity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        assertTrue(start.getApplication() instanceof MyApplication);
        print("AppStartActivity", start);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guideIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(getMainLooper()).idle();
        print("GuideActivity", guide);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = find(pager.getChildAt(i), android.widget.ImageView.class);
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        Intent homeIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());

        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        settle();
        // Robolectric's TabHost shadow keeps the tabs itself, so a tap is TabWidget's own call.
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // seeded on the server: the newest post, a discover item, a second-level category, a Msg
        // entry and a recommended item under Me's login buttons
        String[] seeded = {"雨天在家陪福宝玩球", "金毛成犬粮", "狗粮", "粉丝", "逗猫棒"};
        for (HomeTab tab : HomeTab.values()) {
            tabs.setCurrentTab(tab.ordinal());
            settle();
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag(tab.name());
            assertTrue(tab.name(), tab.fragment.isInstance(shown) && shown.isVisible());
            print("HomeActivity / " + tab.name(), home);
            assertTrue(tab.name(), screenText(home).contains(seeded[tab.ordinal()]));
        }
    }

    @Test
    public void onceTheGuideWasShownTheLauncherOpensHome() {
        AppPrefs.setGuideShown();
        Activity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
