package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CommonUriActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.activity.PawDetailActivity;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.uiwidget.MYPraiseTV;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshStickyHeaderListView;

import org.junit.Test;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.Community;

/** The community jobs B1-B18 (jobs.md §2 B) on the backend stand-in, driven through the app's screens. */
public class CommunityJobsTest extends JobTest {

    /** The home screen, opened on a tab. */
    static FragmentActivity home(HomeTab tab) {
        FragmentActivity home = launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab.ordinal());
        settle();
        return home;
    }

    /** The home feed of one type ("all", "recommend", "focus"). */
    static Fragment feed(FragmentActivity home, String type) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(HomeTab.Home.name());
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (type.equals(page.getArguments().getString("type"))) {
                return page;
            }
        }
        throw new AssertionError("no feed " + type);
    }

    /** The texts of the posts that a feed lists. */
    static List<String> posts(Fragment feed) {
        StickyListHeadersListView list = ((PullToRefreshStickyHeaderListView) feed.getView().findViewById(R.id.list)).getRefreshableView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(((MYSubject) list.getItemAtPosition(i)).text);
        }
        return texts;
    }

    /**
     * Logs in on the login screen that the app opened last and hands the relaunch it asks for to
     * the screen that opened it, as the system does (onNewIntent before the login screen goes).
     */
    static void logInFrom(ActivityController<? extends Activity> caller, String mobile) {
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        settle();
        View page = login.get().findViewById(R.id.mLogin_Layout);
        type(((MYDeleteEditText) page.findViewById(R.id.user_number)).getEditText(), mobile);
        type(((MYDeleteEditText) page.findViewById(R.id.password)).getEditText(), "pet123");
        tap(page.findViewById(R.id.btn_login));
        Intent back = nextStarted();
        assertEquals(caller.get().getClass().getName(), back.getComponent().getClassName());
        caller.pause().stop().newIntent(back).restart().start().resume();
        settle();
        login.pause().stop().destroy();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    @Test
    public void b1HomeFeedPagesOnFromItsLastMaxIdAndRefreshShowsNewPosts() {
        for (int i = 1; i <= 14; i++) {
            server.community.add("102", "橘子的日常 " + i, BackendServer.FILES_URL + "more" + i + ".jpg", new String[]{"3"}, System.currentTimeMillis() - 86400_000L * 2 + i);
        }
        FragmentActivity home = home(HomeTab.Home);
        Fragment feed = feed(home, "all");
        View all = feed.getView();
        PullToRefreshStickyHeaderListView list = (PullToRefreshStickyHeaderListView) all.findViewById(R.id.list);
        assertEquals(20, list.getRefreshableView().getCount());
        assertTrue(screenText(all).contains("橘子的日常 14"));

        // someone publishes while the user scrolls down: page 2 continues where page 1 ended
        server.community.add("103", "福宝的新照片", BackendServer.FILES_URL + "new.jpg", new String[]{"2"}, System.currentTimeMillis());
        list.getRefreshableView().setSelection(19);
        settle();
        list.onScrollStateChanged(list.getRefreshableView().getWrappedList(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(26, list.getRefreshableView().getCount());
        assertTrue(server.seen.contains("group/subjects"));

        // a pull releases into the feed's refresh listener (PtrFrameLayout's animation never ends here)
        ((PullToRefreshBase.OnRefreshListener) feed).onRefresh(list);
        settle();
        assertEquals(20, list.getRefreshableView().getCount());
        list.getRefreshableView().setSelection(0);
        settle();
        assertTrue(screenText(all).contains("福宝的新照片"));
    }

    @Test
    public void b1TitlePopupSwitchesTheFeedAndFocusAsksForLoginFirst() {
        ActivityController<HomeActivity> controller = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        HomeActivity home = controller.get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
        tap(home, R.id.pet_home_title);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_recommand));
        assertEquals(1, pager.getCurrentItem());
        // recommended: the posts that have praises or comments
        assertEquals(Arrays.asList("雨天在家陪福宝玩球", "橘子第一次洗澡，全程委屈"), posts(feed(home, "recommend")));

        tap(home, R.id.pet_home_title);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_focus));
        assertEquals(2, pager.getCurrentItem());
        View focus = feed(home, "focus").getView();
        tap(focus.findViewById(R.id.mLogin));
        logInFrom(controller, "13800000003");
        // 阿福 follows 豆豆妈 alone
        assertEquals(Arrays.asList("给豆豆做了生日蛋糕", "豆豆和邻居家柯基交朋友了", "周末带豆豆去公园遛弯", "豆豆今天第一次学会握手！"),
                posts(feed(home, "focus")));
        assertTrue(server.seen.contains("group/subjects"));
    }

    Community.Post post(String id) {
        for (Community.Post post : server.community.posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        throw new AssertionError("no post " + id);
    }

    static Activity openLink(String url) {
        launch(CommonUriActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return follow();
    }

    @Test
    public void b2PostDetailFromACardAndFromALinkAndADeletedPostShowsTheServersAlert() {
        FragmentActivity home = home(HomeTab.Home);
        tap(feed(home, "all").getView().findViewById(R.id.paw_pic));
        Activity detail = follow();
        assertTrue(detail instanceof PawDetailActivity);
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("雨天在家陪福宝玩球") && shown.contains("橘子爸: 好可爱！"));

        shown = screenText(openLink("pritavel://groupSubject?id=3"));
        assertTrue(shown, shown.contains("福宝的小短腿跑起来太可爱") && shown.contains("阿福"));

        post("5").status = 0;
        shown = screenText(openLink("pritavel://groupSubject?id=5"));
        assertTrue(shown, shown.contains("该TA说已被删除"));
        assertFalse(shown.contains("新买的猫粮橘子很爱吃"));
    }

    static Intent detailOf(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), PawDetailActivity.class).putExtra("subject_id", id);
    }

    @Test
    public void b3PraiseOnADiscoverCardAsksForLoginThenCountsAndUnpraises() {
        ActivityController<HomeActivity> controller = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Group.ordinal());
        settle();
        MYPraiseTV heart = (MYPraiseTV) controller.get().findViewById(R.id.heart_like_count); // 雨天在家陪福宝玩球, 2 praises
        assertEquals("2", heart.getText().toString());
        tap(heart);
        logInFrom(controller, "13800000001");
        assertEquals("3", heart.getText().toString());
        assertTrue(heart.isSelected());
        assertTrue(post("12").praisedBy.contains("101"));
        assertEquals("赞了你的TA说", server.community.news.get(0).title);
        assertEquals("103", server.community.news.get(0).owner);

        tap(heart);
        assertEquals("2", heart.getText().toString());
        assertFalse(heart.isSelected());
        assertFalse(post("12").praisedBy.contains("101"));
    }

    @Test
    public void b4CollectOnTheDetailAsksForLoginThenCollectsAndUncollects() {
        ActivityController<PawDetailActivity> controller = open(PawDetailActivity.class, detailOf("9"));
        View star = controller.get().findViewById(R.id.paw_actionbar).findViewById(R.id.paw_collection);
        tap(star);
        logInFrom(controller, "13800000002");
        assertTrue(star.isSelected());
        assertTrue(post("9").collectedBy.contains("102"));
        assertEquals(2, server.accounts.user("102", "102").getAsJsonObject("social_info").get("collect_count").getAsInt());

        tap(star);
        assertFalse(star.isSelected());
        assertTrue(post("9").collectedBy.isEmpty());
    }

    @Test
    public void b5FollowOnTheDetailAsksForLoginOnceThenFollowsAndUnfollows() {
        ActivityController<PawDetailActivity> controller = open(PawDetailActivity.class, detailOf("9")); // by 阿福 (103)
        TextView follow = (TextView) controller.get().findViewById(R.id.action_btn_tv);
        assertEquals(" +关注", follow.getText().toString());
        tap(follow);
        logInFrom(controller, "13800000002");
        assertNull("a second login screen", nextStarted());
        assertEquals("已关注", follow.getText().toString());
        assertTrue(server.accounts.follows.get("102").contains("103"));
        assertEquals("fan", server.community.news.get(0).type);

        tap(follow);
        assertEquals(" +关注", follow.getText().toString());
        assertFalse(server.accounts.follows.get("102").contains("103"));
    }
}
