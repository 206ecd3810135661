/*
 * Exercises the community features end to end through the app's screens, checking both what the
 * screens show and what the server object recorded. Helpers open the home screen on a tab, find a
 * home feed page by its type argument, and read post and comment texts from adapters. Another
 * helper logs in on the login screen the app started and hands the relaunch back to the caller's
 * controller. The tests cover feed paging and refresh, the title popup, post detail, praise,
 * collect, follow, comments, endorsements with a recorded voice, post deletion, personal spaces,
 * search, message lists, badges and banners. Most tests seed posts, comments or marks on the
 * server first, then assert on its lists and on server.seen, the request paths the app asked for.
 */
package com.pritavel.pet.jobs;

import static android.os.Looper.getMainLooper;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pritavel.commons.widget.GridCellView;
import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CommonUriActivity;
import com.pritavel.pet.api.MessageApi;
import com.pritavel.pet.cache.SearchWordPrefs;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.activity.GoSaleItemsActivity;
import com.pritavel.pet.activity.MessgeListActivity;
import com.pritavel.pet.activity.MYWebViewActivity;
import com.pritavel.pet.activity.PawDetailActivity;
import com.pritavel.pet.activity.PersonalSpaceActivity;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.model.MYComment;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.uiwidget.MYPraiseTV;
import com.pritavel.pet.uiwidget.MYSubjectItem;
import com.pritavel.pet.uiwidget.SearchView;
import com.pritavel.pet.uiwidget.TabBarItemView;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshStickyHeaderListView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import org.junit.Test;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import server.BackendServer;
import server.Community;

/** The community jobs on the backend stand-in, driven through the app's screens. */
public class CommunityJobsTest extends JobTest {

    /** The home screen, opened on a tab. */
    static FragmentActivity home(HomeTab tab) {
        // The tab is chosen by ordinal, so HomeTab's order must match the tab host's. settle then
        // lets the tab's fragment load.
        FragmentActivity home = launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab.ordinal());
        settle();
        return home;
    }

    /** The home feed of one type ("all", "recommend", "focus"). */
    static Fragment feed(FragmentActivity home, String type) {
        // The home tab's fragment is found by the tab name used as its tag. Its child fragments
        // are the feed pages, told apart by their "type" argument.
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
        // Reads adapter items, not laid-out rows, so posts scrolled out of view are included.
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
        // The last started intent must be the login screen the app asked for; otherwise the
        // assertion fails here.
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Building the login screen from that same intent keeps any extras the app put on it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        settle();
        View page = login.get().findViewById(R.id.mLogin_Layout);
        type(((MYDeleteEditText) page.findViewById(R.id.user_number)).getEditText(), mobile);
        type(((MYDeleteEditText) page.findViewById(R.id.password)).getEditText(), "pet123");
        tap(page.findViewById(R.id.btn_login));
        // After login the app starts the caller again, and the assertion checks that the intent
        // targets the caller's class.
        Intent back = nextStarted();
        assertEquals(caller.get().getClass().getName(), back.getComponent().getClassName());
        // Delivering through onNewIntent keeps the caller's existing views. Later assertions rely
        // on this, because they read views captured before the login.
        caller.pause().stop().newIntent(back).restart().start().resume();
        settle();
        // The login screen is torn down only after the handoff.
        login.pause().stop().destroy();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume; settle then lets the screen's requests finish.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    @Test
    public void homeFeedPagesOnFromItsLastMaxIdAndRefreshShowsNewPosts() {
        for (int i = 1; i <= 14; i++) {
            // Fourteen posts by user 102, two days old, each later by i milliseconds, so they keep
            // a fixed order among themselves.
            server.community.add("102", "橘子的日常 " + i, BackendServer.FILES_URL + "more" + i + ".jpg", new String[]{"3"}, System.currentTimeMillis() - 86400_000L * 2 + i);
        }
        FragmentActivity home = home(HomeTab.Home);
        Fragment feed = feed(home, "all");
        View all = feed.getView();
        PullToRefreshStickyHeaderListView list = (PullToRefreshStickyHeaderListView) all.findViewById(R.id.list);
        // The first page holds 20 posts.
        assertEquals(20, list.getRefreshableView().getCount());
        assertTrue(screenText(all).contains("橘子的日常 14"));

        // someone publishes while the user scrolls down: page 2 continues where page 1 ended
        server.community.add("103", "福宝的新照片", BackendServer.FILES_URL + "new.jpg", new String[]{"2"}, System.currentTimeMillis());
        // Selecting the last row and reporting an idle scroll is what makes the list ask for its
        // next page.
        list.getRefreshableView().setSelection(19);
        settle();
        list.onScrollStateChanged(list.getRefreshableView().getWrappedList(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // Page 2 adds 6 rows to the first 20.
        assertEquals(26, list.getRefreshableView().getCount());
        assertTrue(server.seen.contains("group/subjects"));

        // a pull releases into the feed's refresh listener (PtrFrameLayout's animation never ends here)
        ((PullToRefreshBase.OnRefreshListener) feed).onRefresh(list);
        settle();
        assertEquals(20, list.getRefreshableView().getCount());
        // Scrolls to the top so the new post is laid out for screenText.
        list.getRefreshableView().setSelection(0);
        settle();
        assertTrue(screenText(all).contains("福宝的新照片"));
    }

    @Test
    public void titlePopupSwitchesTheFeedAndFocusAsksForLoginFirst() {
        // Opened through a controller so logInFrom can hand the relaunch back to it.
        ActivityController<HomeActivity> controller = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        HomeActivity home = controller.get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
        tap(home, R.id.pet_home_title);
        // The title opens a popup, and its recommend entry moves the pager to page 1.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_recommand));
        assertEquals(1, pager.getCurrentItem());
        // recommended: the posts that have praises or comments
        assertEquals(Arrays.asList("雨天在家陪福宝玩球", "橘子第一次洗澡，全程委屈"), posts(feed(home, "recommend")));

        tap(home, R.id.pet_home_title);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_focus));
        assertEquals(2, pager.getCurrentItem());
        View focus = feed(home, "focus").getView();
        // While nobody is logged in, the focus page shows a login button instead of posts.
        tap(focus.findViewById(R.id.mLogin));
        logInFrom(controller, "13800000003");
        // 阿福 follows 豆豆妈 alone
        assertEquals(Arrays.asList("给豆豆做了生日蛋糕", "豆豆和邻居家柯基交朋友了", "周末带豆豆去公园遛弯", "豆豆今天第一次学会握手！"),
                posts(feed(home, "focus")));
        assertTrue(server.seen.contains("group/subjects"));
    }

    @Test
    public void feedRowsHideTheDateOnlyOnTheRecommendedFeed_andShowTheEatLikeLabelOfTheirOwnPost() {
        FragmentActivity home = home(HomeTab.Home);
        StickyListHeadersListView all = ((PullToRefreshStickyHeaderListView) feed(home, "all").getView().findViewById(R.id.list)).getRefreshableView();
        // Builds the sticky header for item 0 straight from the adapter to read its date field.
        assertEquals(View.VISIBLE, all.getAdapter().getHeaderView(0, null, all).findViewById(R.id.date_time).getVisibility());
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(1);
        settle();
        StickyListHeadersListView recommended = ((PullToRefreshStickyHeaderListView) feed(home, "recommend").getView().findViewById(R.id.list)).getRefreshableView();
        assertEquals(View.GONE, recommended.getAdapter().getHeaderView(0, null, recommended).findViewById(R.id.date_time).getVisibility());
        // a post without its author: the name leads nowhere
        ((MYSubject) all.getItemAtPosition(2)).user_info = null;
        tap(all.getAdapter().getHeaderView(2, null, all).findViewById(R.id.name));
        assertNull(nextStarted());

        // two posts with items, as a server may send them: the first with its own copy, the second without
        MYSubject first = (MYSubject) all.getItemAtPosition(0), second = (MYSubject) all.getItemAtPosition(1);
        // Both posts share one list, and only the first gets a copy text.
        first.sale_items = second.sale_items = new ArrayList<>(Arrays.asList(new MYSaleItemInfo()));
        first.relation_sale_item_copy = "豆豆妈在用";
        View row = all.getAdapter().getView(0, null, all);
        assertEquals("豆豆妈在用", ((TextView) row.findViewById(R.id.eat_like)).getText().toString());
        // Reusing the first row as convertView checks that the fallback text replaces the copy
        // rather than keeping it.
        row = all.getAdapter().getView(1, row, all);
        assertEquals("TA在用", ((TextView) row.findViewById(R.id.eat_like)).getText().toString());
    }

    Community.Post post(String id) {
        // Linear search over the server's posts; an unknown id fails the test.
        for (Community.Post post : server.community.posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        throw new AssertionError("no post " + id);
    }

    static Activity openLink(String url) {
        // Opens the link the way an outside view intent would; follow yields the screen it routes
        // to.
        launch(CommonUriActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return follow();
    }

    @Test
    public void postDetailFromACardAndFromALinkAndADeletedPostShowsTheServersAlert() {
        FragmentActivity home = home(HomeTab.Home);
        tap(feed(home, "all").getView().findViewById(R.id.paw_pic));
        Activity detail = follow();
        assertTrue(detail instanceof PawDetailActivity);
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("雨天在家陪福宝玩球") && shown.contains("橘子爸: 好可爱！"));

        shown = screenText(openLink("pritavel://groupSubject?id=3"));
        assertTrue(shown, shown.contains("福宝的小短腿跑起来太可爱") && shown.contains("阿福"));

        // Status 0 is what a deleted post carries, as the delete test checks on the server.
        post("5").status = 0;
        shown = screenText(openLink("pritavel://groupSubject?id=5"));
        assertTrue(shown, shown.contains("该TA说已被删除"));
        assertFalse(shown.contains("新买的猫粮橘子很爱吃"));
    }

    static Intent detailOf(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), PawDetailActivity.class).putExtra("subject_id", id);
    }

    @Test
    public void praiseOnADiscoverCardAsksForLoginThenCountsAndUnpraises() {
        ActivityController<HomeActivity> controller = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Group.ordinal());
        settle();
        MYPraiseTV heart = (MYPraiseTV) controller.get().findViewById(R.id.heart_like_count); // 雨天在家陪福宝玩球, 2 praises
        assertEquals("2", heart.getText().toString());
        // Tapping while logged out asks for login. After logInFrom the praise is counted without a
        // second tap.
        tap(heart);
        logInFrom(controller, "13800000001");
        assertEquals("3", heart.getText().toString());
        assertTrue(heart.isSelected());
        assertTrue(post("12").praisedBy.contains("101"));
        // The praise notifies the post's owner 103 at the head of the news list.
        assertEquals("赞了你的TA说", server.community.news.get(0).title);
        assertEquals("103", server.community.news.get(0).owner);

        // A second tap takes the praise back, both on screen and on the server.
        tap(heart);
        assertEquals("2", heart.getText().toString());
        assertFalse(heart.isSelected());
        assertFalse(post("12").praisedBy.contains("101"));
    }

    @Test
    public void collectOnTheDetailAsksForLoginThenCollectsAndUncollects() {
        ActivityController<PawDetailActivity> controller = open(PawDetailActivity.class, detailOf("9"));
        View star = controller.get().findViewById(R.id.paw_actionbar).findViewById(R.id.paw_collection);
        tap(star);
        logInFrom(controller, "13800000002");
        assertTrue(star.isSelected());
        assertTrue(post("9").collectedBy.contains("102"));
        // The collect count in user 102's social_info becomes 2.
        assertEquals(2, server.accounts.user("102", "102").getAsJsonObject("social_info").get("collect_count").getAsInt());

        tap(star);
        assertFalse(star.isSelected());
        assertTrue(post("9").collectedBy.isEmpty());
    }

    @Test
    public void followOnTheDetailAsksForLoginOnceThenFollowsAndUnfollows() {
        ActivityController<PawDetailActivity> controller = open(PawDetailActivity.class, detailOf("9")); // by 阿福 (103)
        TextView follow = (TextView) controller.get().findViewById(R.id.action_btn_tv);
        // The label starts with a space, so the comparison keeps it.
        assertEquals(" +关注", follow.getText().toString());
        tap(follow);
        logInFrom(controller, "13800000002");
        // Only one login screen may be started for the tap.
        assertNull("a second login screen", nextStarted());
        assertEquals("已关注", follow.getText().toString());
        assertTrue(server.accounts.follows.get("102").contains("103"));
        // Following adds a "fan" news item at the head of the list.
        assertEquals("fan", server.community.news.get(0).type);

        tap(follow);
        assertEquals(" +关注", follow.getText().toString());
        assertFalse(server.accounts.follows.get("102").contains("103"));
    }

    /** The texts of the comments that the comment list holds, top to bottom. */
    static List<String> comments(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(((MYComment) list.getItemAtPosition(i)).comment);
        }
        return texts;
    }

    @Test
    public void commentListPagesBackByCommentIdAndTakesCommentsAndReplies() {
        // Twenty-five comments by user 101 after the two seeded ones make 27 in all.
        for (int i = 1; i <= 25; i++) {
            server.community.comment(post("12"), "101", "第" + i + "条", null);
        }
        logIn("13800000001", "pet123");
        Activity detail = launch(PawDetailActivity.class, detailOf("12"));
        tap(detail.findViewById(R.id.paw_actionbar).findViewById(R.id.paw_comment));
        Activity list = follow();
        // Waits a second for the list's delayed scroll. The first page is then the newest 20,
        // numbers 6 through 25.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list scrolls to the newest
        List<String> shown = comments(list);
        assertEquals(20, shown.size());
        assertEquals("第6条", shown.get(0));
        assertEquals("第25条", shown.get(19));
        ((ListView) list.findViewById(R.id.list)).setSelection(0);
        settle();
        shown = comments(list);
        assertEquals(27, shown.size());
        assertEquals(Arrays.asList("好可爱！", "我家也想要一只", "第1条"), shown.subList(0, 3));

        EditText input = (EditText) list.findViewById(R.id.editEmojicon);
        // Blank text is refused before any request goes out.
        type(input, "   ");
        tap(list, R.id.send);
        assertEquals("请输入评论内容", toast());
        assertFalse(server.seen.contains("group/comment"));

        type(input, "福宝真乖");
        tap(list, R.id.send);
        // The new comment becomes the 28th, at index 27, on screen and on the server.
        assertEquals("福宝真乖", comments(list).get(27));
        assertEquals("福宝真乖", post("12").comments.get(27).get("comment").getAsString());
        assertEquals("评论了你", server.community.news.get(0).title);

        // a tap on 橘子爸's comment replies to it
        ListView rows = (ListView) list.findViewById(R.id.list);
        // Item 0 is the first seeded comment, by user 102. Clicking it with a null view makes the
        // next send a reply to that user.
        rows.performItemClick(null, 0, 0);
        settle();
        type(input, "谢谢喜欢");
        tap(list, R.id.send);
        JsonObject reply = post("12").comments.get(28);
        assertEquals("谢谢喜欢", reply.get("comment").getAsString());
        assertEquals("102", reply.get("reply").getAsString());
        assertEquals("102", server.community.news.get(0).owner);
        // The reply brings the list to 29.
        assertEquals(29, comments(list).size());
    }

    @Test
    public void ownCommentsCanBeDeletedOthersCannot() {
        // A comment by user 103 next to the logged-in user's own comment on post 11.
        server.community.comment(post("11"), "103", "我也觉得", null); // 橘子爸's post; 豆豆妈 wrote "橘子好胖哈哈"
        logIn("13800000001", "pet123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PawDetailActivity.class).putExtra("subject_id", "11");
        tap(launch(PawDetailActivity.class, intent).findViewById(R.id.paw_actionbar).findViewById(R.id.paw_comment));
        Activity list = follow();
        ListView rows = (ListView) list.findViewById(R.id.list);
        assertEquals(Arrays.asList("橘子好胖哈哈", "我也觉得"), comments(list));
        // Swipe-to-delete is enabled only on the logged-in user's own comment.
        assertFalse(((SwipeLayout) rows.getChildAt(1).findViewById(R.id.swipe)).isSwipeEnabled());
        SwipeLayout own = (SwipeLayout) rows.getChildAt(0).findViewById(R.id.swipe);
        assertTrue(own.isSwipeEnabled());
        // The delete button inside the swipe row removes the comment on the server too, leaving
        // user 103's.
        tap(own.findViewById(R.id.delete_address));
        assertEquals(Arrays.asList("我也觉得"), comments(list));
        assertEquals(1, post("11").comments.size());
        assertEquals("103", post("11").comments.get(0).get("user").getAsString());
    }

    @Test
    public void deletingAnOwnPostFromMyPostsAfterConfirming() {
        logIn("13800000001", "pet123");
        tap(home(HomeTab.Me), R.id.subjectTextViewLayout);
        Activity mine = follow();
        RecyclerView grid = find(mine.findViewById(R.id.list), RecyclerView.class);
        assertEquals(4, grid.getAdapter().getItemCount());
        // The grid lists the user's four posts, newest first as child 0.
        MYSubjectItem newest = (MYSubjectItem) grid.getChildAt(0);
        assertTrue(screenText(newest).contains("给豆豆做了生日蛋糕"));
        tap(newest.findViewById(R.id.delete));
        // The delete happens only after the dialog is confirmed.
        tapText(dialog().getWindow().getDecorView(), "确定");
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(0, post("10").status);
        // postCount leaves out the deleted post: 4 becomes 3.
        assertEquals(3, server.community.postCount("101"));
    }

    @Test
    public void personalSpaceShowsTheUsersPostsPurchasesAndFollowState() {
        logIn("13800000002", "pet123");
        Activity detail = launch(PawDetailActivity.class, detailOf("10")); // by 豆豆妈
        // Tapping the author's name on the detail opens that user's personal space.
        tap(detail.findViewById(R.id.name));
        Activity space = follow();
        String shown = screenText(space);
        assertTrue(shown, shown.contains("豆豆妈") && shown.contains("已关注") && shown.contains("TA的爪迹") && shown.contains("TA买过的"));
        // The age is computed at run time from a fixed birthday, so the check stays right as time
        // passes.
        Period age = Period.between(LocalDate.of(2021, 5, 20), LocalDate.now()); // 豆豆's birthday
        assertEquals("年龄：" + age.getYears() + "岁" + age.getMonths() + "个月",
                ((TextView) space.findViewById(R.id.personal_pet_age)).getText().toString());
        View posts = space.findViewById(R.id.personal_paw);
        // All four posts fit, so the more button stays hidden; with seven posts it shows.
        assertEquals(4, ((GridCellView) posts.findViewById(R.id.done_thing_pic)).getAdapter().getCount());
        assertEquals(View.GONE, posts.findViewById(R.id.look_more_btn).getVisibility());
        GridCellView bought = (GridCellView) space.findViewById(R.id.personal_perchase).findViewById(R.id.done_thing_pic);
        // The purchases grid shows every item the server lists as bought by user 101.
        assertEquals(server.orders.purchasedItems("101").size(), bought.getAdapter().getCount());
        assertEquals("磨牙骨玩具", ((MYSaleItemInfo) bought.getAdapter().getItem(0)).name);
        assertTrue(server.seen.contains("home/index"));
    }

    @Test
    public void myCollectsAndSomeonesPostsFromTheirSpace() {
        logIn("13800000002", "pet123");
        tap(home(HomeTab.Me), R.id.collectTextViewLayout);
        Activity collects = follow();
        assertTrue(screenText(collects).contains("雨天在家陪福宝玩球"));
        // User 102 has collected exactly one post.
        assertEquals(1, find(collects.findViewById(R.id.list), RecyclerView.class).getAdapter().getItemCount());

        for (int i = 1; i <= 3; i++) {
            // Three more posts bring user 101 to seven, enough to show the more button.
            server.community.add("101", "豆豆的新照片 " + i, BackendServer.FILES_URL + "more" + i + ".jpg", new String[]{"1"}, System.currentTimeMillis());
        }
        Intent space = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class)
                .putExtra("userId", "101").putExtra("nickname", "豆豆妈");
        View more = launch(PersonalSpaceActivity.class, space).findViewById(R.id.personal_paw).findViewById(R.id.look_more);
        assertEquals(View.VISIBLE, more.findViewById(R.id.look_more_btn).getVisibility());
        tap(more);
        Activity theirs = follow();
        // The full list shows all seven posts.
        assertEquals(7, find(theirs.findViewById(R.id.list), RecyclerView.class).getAdapter().getItemCount());
        assertTrue(server.seen.contains("home/moreSubjects"));
        assertEquals(7, server.community.postCount("101"));
    }

    @Test
    public void fansAndFollowingListsFromMe() {
        logIn("13800000001", "pet123");
        FragmentActivity me = home(HomeTab.Me);
        tap(me, R.id.followmeTextViewLayout);
        Activity fans = follow();
        String shown = screenText(fans);
        assertTrue(shown, shown.contains("橘子爸") && shown.contains("阿福"));
        tap(me, R.id.followTextViewLayout);
        shown = screenText(follow());
        assertTrue(shown, shown.contains("橘子爸") && !shown.contains("阿福"));
        // User 101 follows only one user, so that user is on the following list and the other fan
        // is not.
        assertEquals(1, server.accounts.follows.get("101").size());
        assertTrue(server.seen.contains("home/myFanSLists") && server.seen.contains("home/myAttenTionLists"));
    }

    @Test
    public void anotherUsersPurchasesTwoToARow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoSaleItemsActivity.class)
                .putExtra("nickname", "豆豆妈").putExtra("userid", "101");
        Activity bought = launch(GoSaleItemsActivity.class, intent);
        String shown = screenText(bought);
        assertTrue(shown, shown.contains("豆豆妈") && shown.contains("逗猫棒") && shown.contains("英短成猫粮") && shown.contains("磨牙骨玩具"));
        // Three bought items fill two rows, two per row.
        assertEquals(2, find(bought.findViewById(R.id.list), ListView.class).getAdapter().getCount());
        assertTrue(server.seen.contains("home/moreSaleItems"));
    }

    @Test
    public void discoverShowsRecommendedPostsItemsAndTheSearchHint() {
        FragmentActivity home = home(HomeTab.Group);
        String shown = screenText(home.getSupportFragmentManager().findFragmentByTag(HomeTab.Group.name()).getView());
        for (String text : new String[]{"搜索TA说和商品", "热门TA说", "雨天在家陪福宝玩球", "橘子第一次洗澡，全程委屈", "金毛成犬粮", "¥129"}) {
            assertTrue(text + " in" + shown, shown.contains(text));
        }
        assertTrue(server.seen.contains("find/index"));
    }

    @Test
    public void searchByHotWordAndTypedWordKeepsHistoryAndLooksForMoreItems() {
        for (int i = 1; i <= 4; i++) {
            // Four more cat-food products (ids 201 to 204, SKUs 2011 to 2041) make five matching
            // items with the seeded one. The search page shows only four of them.
            server.shop.sku(server.shop.product("20" + i, "冻干猫粮" + i, "三文鱼", 69, "211", null, null), "20" + i + "1", null, null, 59, 10);
        }
        View discover = home(HomeTab.Group).getSupportFragmentManager().findFragmentByTag(HomeTab.Group.name()).getView();
        tap(discover.findViewById(R.id.category_search_title));
        Activity search = follow();
        tapText(search, "猫粮");
        String shown = screenText(search);
        // posts about the word, and the first four of its five items
        assertTrue(shown, shown.contains("新买的猫粮橘子很爱吃") && shown.contains("英短成猫粮") && !shown.contains("冻干猫粮4"));
        // Search words are kept with the newest first.
        assertEquals(Arrays.asList("猫粮"), SearchWordPrefs.getSearchWords());
        tap(search.findViewById(R.id.find_search_look_for_more));
        Activity more = follow();
        shown = screenText(more);
        assertTrue(shown, shown.contains("英短成猫粮") && shown.contains("冻干猫粮4"));

        EditText input = ((SearchView) search.findViewById(R.id.search_view)).getSearchEditTextView();
        type(input, "柯基");
        // The IME search action runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        shown = screenText(search);
        assertTrue(shown, shown.contains("豆豆和邻居家柯基交朋友了") && shown.contains("福宝的小短腿跑起来太可爱") && !shown.contains("新买的猫粮"));
        assertEquals(Arrays.asList("柯基", "猫粮"), SearchWordPrefs.getSearchWords());
        assertTrue(server.seen.contains("find/hotWord") && server.seen.contains("find/searchMoreSaleItem"));
    }

    static boolean dotShown(Activity home, int entry) {
        // nums is the badge inside each message entry.
        return home.findViewById(entry).findViewById(R.id.nums).getVisibility() == View.VISIBLE;
    }

    @Test
    public void unreadCountsBadgeTheMsgTabAndItsEntriesUntilTheListIsOpened() {
        logIn("13800000003", "pet123"); // 橘子爸 commented, praised and collected 阿福's post; a welcome notice
        FragmentActivity home = home(HomeTab.Msg);
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // The tab's indicator view is reached through the shadows of the tab host and the tab
        // spec.
        TabBarItemView tab = (TabBarItemView) shadowOf(shadowOf(tabs).getSpecByTag(HomeTab.Msg.name())).getIndicatorAsView();
        // Four unread items: the comment, praise and collect, plus the notice.
        assertEquals(4, tab.getMsgCount());
        assertTrue(dotShown(home, R.id.comments) && dotShown(home, R.id.collects) && dotShown(home, R.id.notifys));
        assertFalse(dotShown(home, R.id.fans));

        tap(home, R.id.comments);
        // Opening the comments entry clears its dot right away.
        assertFalse(dotShown(home, R.id.comments));
        String shown = screenText(follow());
        assertTrue(shown, shown.contains("评论了你 橘子爸: 好可爱！") && shown.contains("@阿福") && shown.contains("雨天在家陪福宝玩球"));
        // what was listed is read on the server; the rest is still unread
        assertTrue(server.community.news.stream().noneMatch(n -> n.owner.equals("103") && n.type.equals("comment") && !n.read));
        assertTrue(server.community.news.stream().anyMatch(n -> n.owner.equals("103") && n.type.equals("system") && !n.read));
    }

    static Activity messages(MessageApi.MessageListType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessgeListActivity.class).putExtra("messageListType", type);
        return launch(MessgeListActivity.class, intent);
    }

    @Test
    public void messageListsOfEachTypeAndARowOpensItsLink() {
        // Adds a praise mark from user 102 on post 10, owned by user 101, so the praise list has a
        // row.
        server.community.mark(post("10"), post("10").praisedBy, "102", true, "赞了你的TA说");
        logIn("13800000001", "pet123");
        Activity fans = messages(MessageApi.MessageListType.fan);
        String shown = screenText(fans);
        assertTrue(shown, shown.contains("橘子爸") && shown.contains("阿福"));
        Activity praises = messages(MessageApi.MessageListType.praisesOrCollect);
        shown = screenText(praises);
        assertTrue(shown, shown.contains("赞了你的TA说") && shown.contains("给豆豆做了生日蛋糕"));
        tapText(praises, "赞了你的TA说");
        // Tapping the row starts a view intent for the post's group-subject link, which
        // CommonUriActivity then routes to the detail.
        Intent link = nextStarted();
        assertEquals("pritavel://groupSubject?id=10", link.getDataString());
        launch(CommonUriActivity.class, link);
        assertTrue(screenText(follow()).contains("给豆豆做了生日蛋糕"));
        Activity comments = messages(MessageApi.MessageListType.comment);
        // With no comments, the list shows its empty text.
        assertTrue(screenText(comments).contains("暂无"));
        Activity notices = messages(MessageApi.MessageListType.system);
        tapText(notices, "欢迎来到宠物社区");
        assertEquals("pritavel://special?id=1", nextStarted().getDataString());
        assertTrue(server.seen.contains("news/lists"));
    }

    @Test
    public void bannersOnTheMsgAndMeTabsOpenTheirLinks() {
        FragmentActivity home = home(HomeTab.Msg);
        tap(home.findViewById(R.id.picture_imageview)); // the first of the Msg tab's banners
        Intent page = nextStarted();
        assertEquals(MYWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.petshop.example/activity/spring", page.getStringExtra("url"));

        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Me.ordinal());
        settle();
        // On the Me tab, the banner is the first drawee image inside the banner view.
        View banner = find(home.findViewById(R.id.bannerview), SimpleDraweeView.class);
        tap(banner);
        assertEquals("pritavel://scoreExchangeCoupon", nextStarted().getDataString());
        // banner/index must be requested at least once for each tab.
        assertTrue(server.seen.stream().filter("banner/index"::equals).count() >= 2);
    }

    @Test
    public void endorsementsPageByEndorseIdAndARecordedOneIsUploadedAddedAndPraised() throws Exception {
        for (int i = 1; i <= 21; i++) {
            // Twenty-one endorsements alternate between users 103 and 102, with i as their value.
            server.community.endorse(post("12"), i % 2 == 0 ? "102" : "103", i, BackendServer.FILES_URL + "voice" + i + ".mp3");
        }
        logIn("13800000001", "pet123");
        tap(launch(PawDetailActivity.class, detailOf("12")).findViewById(R.id.paw_actionbar).findViewById(R.id.paw_representlay));
        Activity spokesmen = follow();
        PullToRefreshListView pull = (PullToRefreshListView) spokesmen.findViewById(R.id.list);
        ListView list = pull.getRefreshableView();
        // Counts only data rows by subtracting header and footer views.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.setSelection(19); // the last row
        settle();
        // An idle scroll at the last row loads the second page, which brings the 21st.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(21, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Recorded audio comes from the microphone source that PublishJobsTest defines.
        ShadowAudioRecord.setSource(new PublishJobsTest.Microphone());
        tap(spokesmen, R.id.spokemanbtn);
        View sheet = dialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.startRecord));
        // The real-time wait gives the recorder time to capture. The uploaded file is later
        // required to exceed 1000 bytes.
        Thread.sleep(1300);
        tap(sheet.findViewById(R.id.startRecord));
        tap(sheet.findViewById(R.id.ok));
        tap(sheet.findViewById(R.id.send));
        // The new endorsement goes to the front of the post's list.
        Community.Endorse added = post("12").endorsements.get(0);
        assertEquals("101", added.userId);
        String url = added.audio.get("audio_url").getAsString();
        // The uploaded file is found in server.files by the last path part of its URL.
        assertTrue(new File(server.files, url.substring(url.lastIndexOf('/') + 1)).length() > 1000);
        list.setSelection(0);
        settle();
        assertTrue(screenText(spokesmen).contains("豆豆妈"));

        // The first row after the headers is the new endorsement, and tapping its praise count
        // makes it 1.
        TextView praise = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.zanNum);
        tap(praise);
        assertEquals("1", praise.getText().toString());
        assertTrue(added.praisedBy.contains("101"));
    }
}
