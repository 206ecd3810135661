/*
 * Drives the Me area of the app end to end under Robolectric: each test logs in, taps through real
 * activities and dialogs, and then checks both what the screens show and what the `server` object
 * recorded in its accounts, orders, me and home state. The static helpers wrap steps that recur
 * across tests. They pick from list or date dialogs, type into input dialogs, hand picker and
 * camera results back to the screen that asked, and read a web page's title and address. Server
 * state a screen reads at start, such as versions or extra score records, is set before that
 * screen is built.
 */
package com.pritavel.pet.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CameraActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.ModifyPersonInfoActivity;
import com.pritavel.pet.activity.ModifyPetInfoActivity;
import com.pritavel.pet.activity.MYWebViewActivity;
import com.pritavel.pet.activity.PetClassActivity;
import com.pritavel.pet.activity.PetTypeActivity;
import com.pritavel.pet.activity.SettingActivity;
import com.pritavel.pet.activity.VersionUpdateActivity;
import com.pritavel.pet.dialog.VersionUpdateDialog;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.ImageConfig;
import com.pritavel.pet.utils.PageNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** The Me jobs against the backend stand-in. */
public class MeJobsTest extends JobTest {

    /** Picks the row with this text in the list dialog shown last. */
    static void pick(String text) {
        // Only the ListView inside the dialog's decor view is searched, so the dialog must be a
        // list dialog.
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no recycled view, so the search does not
            // depend on which rows the list has laid out as children.
            View row = list.getAdapter().getView(i, null, list);
            if (text.contentEquals(find(row, TextView.class).getText())) {
                // Position and id are both passed as i, so the click reaches the item listener as
                // if the user had tapped that row.
                list.performItemClick(row, i, i);
                settle();
                return;
            }
        }
        // No row matched; the error carries the dialog's text so a wrong label shows what was
        // offered instead.
        throw new AssertionError("no " + text + " in" + dialogText());
    }

    /** Types into the input dialog shown last and confirms. */
    static void input(String text) {
        Dialog dialog = dialog();
        // The first EditText found in the dialog takes the text; dialogs with several inputs would
        // need a more specific lookup.
        type(find(dialog.getWindow().getDecorView(), EditText.class), text);
        tap(dialog.findViewById(R.id.button_dialog_positive));
    }

    /** Picks a class, then a type, on the pickers that the screen opens, and hands each back. */
    static void pickPet(Activity screen, int classRow, String petClass, int typeRow, String petType) {
        // The class must be chosen first, since the type picker is expected to list types of the
        // class that was handed back.
        tap(screen, classRow);
        Activity classes = follow();
        assertTrue(classes instanceof PetClassActivity);
        tapText(classes, petClass);
        // The chosen class comes back to the screen as an activity result before the type row is
        // tapped.
        returnResult(screen, classes);
        tap(screen, typeRow);
        Activity types = follow();
        assertTrue(types instanceof PetTypeActivity);
        tapText(types, petType);
        returnResult(screen, types);
    }

    /** The photo that the camera's avatar mode hands back as PicturePath, after the tap asked for it. */
    static void takeAvatar(Activity screen, int avatar) throws Exception {
        tap(screen, avatar);
        // The tap must start the camera directly; an intermediate screen would fail the class-name
        // check below.
        Intent camera = nextStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // the avatar mode: the camera hands its cropped photo back instead of going on to publish
        assertEquals(ImageConfig.CameraSourceType.result, camera.getSerializableExtra("cameraType"));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // Seven bytes are written, and the profile test later checks that the uploaded icon file
        // on the server is exactly 7 bytes long.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // The photo is delivered as the camera's RESULT_OK with its path under the PicturePath
        // extra, the way the screen expects the crop back.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("PicturePath", photo.getPath()));
        settle();
    }

    /**
     * Sets the date on the DatePickerDialog shown last and confirms it; month is zero-based as in
     * DatePicker, so (2023, 2, 8) means 8 March 2023.
     */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void editProfileFromSettingsChangesServerAndMeHeader() throws Exception {
        logIn("13800000001", "pet123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View me = meTab(home);
        // Settings is reached from the second right button of the Me tab's header.
        tap(((CommonHeader) me.findViewById(R.id.commonHeader)).getRightButton2());
        Activity settings = follow();
        tap(settings, R.id.Modify_userinfo);
        Activity edit = follow();
        // The edit screen must first show the seed user's current nickname.
        assertTrue(screenText(edit).contains("豆豆妈"));

        tap(edit, R.id.updateNickName);
        input("豆豆的新妈妈");
        tap(edit, R.id.updateSex);
        pick("保密");
        pickPet(edit, R.id.petSort, "猫咪", R.id.petType, "布偶");
        tap(edit, R.id.petName);
        input("团子");
        tap(edit, R.id.petChildDay);
        // Month 2 is March, which the server later stores as 2023-03-08.
        pickDate(2023, 2, 8);
        tap(edit, R.id.petGendy);
        pick("公");
        // On this screen the avatar is taken by tapping the Modify_userinfo row.
        takeAvatar(edit, R.id.Modify_userinfo);
        // Nothing reaches the server until the header's right button saves all the edits at once.
        tap(((CommonHeader) edit.findViewById(R.id.commonHeader)).getRightButton());

        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
        JsonObject user = server.accounts.users.get("101");
        assertEquals("豆豆的新妈妈", user.get("nickname").getAsString());
        // The sex option 保密 is stored as gender 0, and the pet's 公 below as pets_gender 1.
        assertEquals(0, user.get("gender").getAsInt());
        JsonObject pet = user.getAsJsonObject("pets_info");
        assertEquals("团子|布偶|猫咪|2023-03-08|1", pet.get("pets_name").getAsString() + "|" + pet.get("pets_type").getAsString()
                + "|" + pet.get("pets_class").getAsString() + "|" + pet.get("pets_birthday").getAsString()
                + "|" + pet.get("pets_gender").getAsInt());
        String icon = user.getAsJsonObject("icon").getAsJsonObject("small").get("image_url").getAsString();
        // The icon URL's last path segment names the uploaded file in server.files; its length
        // must equal the 7 bytes the camera handed back.
        assertEquals(7, server.files.toPath().resolve(icon.substring(icon.lastIndexOf('/') + 1)).toFile().length());

        // Pausing and resuming home is the point at which the Me header is expected to show the
        // saved profile.
        home.pause().resume();
        String header = screenText(me);
        assertTrue(header, header.contains("主人：豆豆的新妈妈") && header.contains("宠物：团子") && header.contains("品种：布偶"));
    }

    @Test
    public void afterRegisterPersonThenPetInfoAndTheNicknameRule() throws Exception {
        logIn("13800000003", "pet123");
        ModifyPersonInfoActivity person = launch(ModifyPersonInfoActivity.class);
        EditText nickname = ((MYDeleteEditText) person.findViewById(R.id.updateNickName)).getEditText();
        // One character falls below the 2-character minimum.
        type(nickname, "阿");
        tap(person, R.id.ok);
        assertEquals("昵称需为2-16个字", toast());
        // Seventeen characters exceed the 16-character maximum.
        type(nickname, "一二三四五六七八九十一二三四五六七");
        tap(person, R.id.ok);
        assertEquals("昵称需为2-16个字", toast());
        // Both rejections happen before any request, and the button stays enabled for another try.
        assertTrue(!server.seen.contains("account/changeUserInfo") && person.findViewById(R.id.ok).isEnabled());

        type(nickname, "阿福哥");
        // One tap on this row ends with gender 2 stored for this user, as the assertion below
        // shows.
        tap(person, R.id.updateSex);
        takeAvatar(person, R.id.settingUsericon);
        tap(person, R.id.ok);
        assertEquals("修改成功", toast());
        assertTrue(person.isFinishing());
        // Saving the person info leads straight on to the pet info screen.
        Activity pet = follow();
        assertTrue(pet instanceof ModifyPetInfoActivity);
        type(((MYDeleteEditText) pet.findViewById(R.id.updateNickName)).getEditText(), "小福");
        tap(pet, R.id.updateSex_nan);
        pickPet(pet, R.id.petSort, "狗狗", R.id.petType, "金毛");
        tap(pet, R.id.petChildDay);
        // Month 0 is January, stored as 2022-01-15.
        pickDate(2022, 0, 15);
        tap(pet, R.id.ok);
        assertEquals("修改成功", toast());
        assertTrue(pet.isFinishing());

        JsonObject user = server.accounts.users.get("103");
        JsonObject info = user.getAsJsonObject("pets_info");
        assertEquals("阿福哥|2|小福|金毛|狗狗|2022-01-15|1", user.get("nickname").getAsString() + "|" + user.get("gender").getAsInt()
                + "|" + info.get("pets_name").getAsString() + "|" + info.get("pets_type").getAsString() + "|"
                + info.get("pets_class").getAsString() + "|" + info.get("pets_birthday").getAsString() + "|" + info.get("pets_gender").getAsInt());
        assertTrue(user.getAsJsonObject("icon").toString().contains("upload.shop.example/files/"));
        // The logged-in session's user object must carry the new nickname too, not only the server
        // record.
        assertEquals("阿福哥", UserSessionApi.getUser().nickname);
    }

    @Test
    public void petInfoWithNothingChosenIsNoChange_andANewNameKeepsThePetsSex() {
        logIn("13800000001", "pet123");
        // With no field touched, saving must be refused locally and send nothing.
        ModifyPetInfoActivity pet = launch(ModifyPetInfoActivity.class);
        tap(pet, R.id.ok);
        assertEquals("没有修改任何信息", toast());
        assertFalse(server.seen.contains("account/changeUserInfo"));

        type(((MYDeleteEditText) pet.findViewById(R.id.updateNickName)).getEditText(), "豆宝");
        tap(pet, R.id.ok);
        assertEquals("修改成功", toast());
        JsonObject info = server.accounts.users.get("101").getAsJsonObject("pets_info");
        // Only the name changed, so the pet's sex already on the server, 1, must survive the
        // update.
        assertEquals("豆宝|1", info.get("pets_name").getAsString() + "|" + info.get("pets_gender").getAsInt());
    }

    /** Home on the Me tab, logged in as the given seed user; returns the tab's view. */
    static View meTab(ActivityController<HomeActivity> home) {
        ((TabHost) home.get().findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Me.ordinal());
        // HomeTab.Me's ordinal is used as the tab index, and its name as the fragment tag looked
        // up next.
        settle();
        return home.get().getSupportFragmentManager().findFragmentByTag(HomeTab.Me.name()).getView();
    }

    /** Scrolls a list to its end and lets it go, as a fling does: the list asks for its next page. */
    static void scrollToEnd(PullToRefreshListView list) {
        // Selecting the last row scrolls the list to its end.
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        settle();
        // The idle scroll state is delivered by calling the listener directly, since selection
        // alone does not report a scroll ending.
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    @Test
    public void scoreHistoryPagesFromTheMeHeader() {
        logIn("13800000002", "pet123");
        // One extra record is added before the screen loads, so the newest entry is this exchange
        // with -100.
        server.me.record("102", "2024-06-01 12:00:00", "兑换满50减10", -100);
        View me = meTab(Robolectric.buildActivity(HomeActivity.class).setup());
        tap(me.findViewById(R.id.total_score_textview));
        Activity history = follow();
        PullToRefreshListView list = find(history.getWindow().getDecorView(), PullToRefreshListView.class);
        String screen = screenText(history);
        assertTrue(screen, screen.contains("积分记录 | 兑换满50减10 | 2024-06-01 12:00:00 | -100 | 发帖奖励 | 2024-02-20 10:00:00 | +5"));
        // The first page holds 20 entries, so the oldest, the registration bonus, is not yet
        // shown.
        assertEquals(20, list.getRefreshableView().getAdapter().getCount());
        assertFalse(screen.contains("注册奖励"));

        scrollToEnd(list);
        // The second request adds the remaining 2 of the 22 entries.
        assertEquals(22, list.getRefreshableView().getAdapter().getCount());
        scrollToEnd(list);
        // A third request is still made but brings no rows, so the count stays at 22 and three
        // score-list calls are seen in total.
        assertEquals(22, list.getRefreshableView().getAdapter().getCount());
        assertTrue(screenText(history).contains("注册奖励 | 2024-01-01 09:00:00 | +100"));
        assertEquals(3, java.util.Collections.frequency(server.seen, "score/getUserScoreLists"));
    }

    @Test
    public void myCouponsByClassAndStateAlsoFromTheLink() {
        logIn("13800000001", "pet123");
        View me = meTab(Robolectric.buildActivity(HomeActivity.class).setup());
        tap(me.findViewById(R.id.goto_coupon));
        Activity coupons = follow();
        String unused = screenText(coupons);
        assertTrue(unused, unused.contains("5元券 全场通用") && unused.contains("满100减20 全场通用"));
        // The unused tab must hide used, expired and free-shipping coupons.
        assertFalse(unused, unused.contains("满30减5") || unused.contains("满200减30") || unused.contains("包邮券 全场通用"));
        tapText(coupons, "已使用");
        assertTrue(screenText(coupons).contains("满30减5 全场通用"));
        tapText(coupons, "已过期");
        assertTrue(screenText(coupons).contains("满200减30 全场通用"));
        // 包邮券 filters by coupon class rather than state, so the unused 满50减10 must not appear.
        tapText(coupons, "包邮券");
        String free = screenText(coupons);
        assertTrue(free, free.contains("包邮券 全场通用") && !free.contains("满50减10"));

        // The link opens the list straight on expired coupons; openUrl leads through one screen
        // before the list, so the first follow() result is passed over.
        PageNavigator.openUrl(coupons, "pritavel://userCoupon?type=expired");
        follow();
        Activity linked = follow();
        String expired = screenText(linked);
        assertTrue(expired, expired.contains("满200减30 全场通用") && !expired.contains("满50减10"));
    }

    /** Taps the exchange row whose coupon has this name. */
    static void tapOffer(Activity exchange, String name) {
        View row = withText(exchange.getWindow().getDecorView(), name);
        // Walks up from the text's view until an ancestor holds the bg_score view; the name must
        // sit inside such a row, or the walk leaves the view tree.
        while (row.findViewById(R.id.bg_score) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.bg_score));
    }

    @Test
    public void exchangeScoreForACouponThatMyCouponsThenList() {
        logIn("13800000001", "pet123");
        View me = meTab(Robolectric.buildActivity(HomeActivity.class).setup());
        tap(me.findViewById(R.id.score_exchange_textview));
        Activity exchange = follow();
        String offers = screenText(exchange);
        // The user starts with 200 points and the offer costs 100.
        assertTrue(offers, offers.contains("当前可用积分：200") && offers.contains("满50减10") && offers.contains("100积分"));

        tapOffer(exchange, "满50减10");
        assertTrue(dialogText().contains("确定用积分兑换这张优惠券吗？"));
        tap(dialog().findViewById(R.id.button_dialog_positive));
        assertEquals("兑换成功", toast());
        // 200 minus 100 leaves 100 on the server.
        assertEquals(100, server.accounts.users.get("101").get("score").getAsInt());
        assertEquals(9, server.me.offers.get(0).surplus);
        assertEquals("兑换满50减10", server.me.scores.get("101").get(0).get("desc").getAsString());
        // A successful exchange opens the user's coupons, where the new one shows its validity
        // from today, dotted as yyyy.MM.dd.
        Activity coupons = follow();
        String unused = screenText(coupons);
        String today = java.time.LocalDate.now().toString().replace('-', '.');
        assertTrue(unused, unused.contains("| ¥10 | 满50元可用 | 满50减10 全场通用 | 有效期：" + today + "-"));

        // the server checks the score again: spent elsewhere meanwhile, the exchange is refused
        server.accounts.users.get("101").addProperty("score", 60);
        // The server's coupon count is taken now so the refused exchange can be shown to add none.
        int held = server.orders.coupons.size();
        tapOffer(exchange, "满50减10");
        tap(dialog().findViewById(R.id.button_dialog_positive));
        assertEquals("积分不足", toast());
        assertEquals(held, server.orders.coupons.size());
        // With 60 points against a cost of 100 the server refuses, leaves the score at 60, and no
        // screen is started.
        assertEquals(60, server.accounts.users.get("101").get("score").getAsInt());
        assertNull(nextStarted());
    }

    @Test
    public void forcedUpdateAtHomesStartExitsThroughHome() {
        server.home.latestVersion = "2.0";
        // Both latest and minimum are above the installed 1.0, which makes the update forced.
        server.home.minimumVersion = "2.0";
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertTrue(dialog() instanceof VersionUpdateDialog);
        String shown = dialogText();
        assertTrue(shown, shown.contains("发现新版本 2.0 | 修复了一些问题 | 退出应用"));
        // A forced update dialog cannot be cancelled away; exit is the only button offered.
        assertFalse(shadowOf(dialog()).isCancelable());

        // Exiting starts HomeActivity, and handing that intent to the running home is what makes
        // it finish.
        tap(dialog().findViewById(R.id.btn_out));
        Intent exit = nextStarted();
        assertEquals(HomeActivity.class.getName(), exit.getComponent().getClassName());
        home.newIntent(exit);
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void updateFromAboutDownloadsTheApkAndInstallsWhenTheSignatureAllows() throws Exception {
        Activity settings = launch(SettingActivity.class);
        tap(settings, R.id.version_info);
        Activity about = follow();
        assertTrue(screenText(about).contains("当前版本：1.0（1）"));
        tap(about, R.id.version_update_btn);
        // The server's latest version still equals the installed one, so no dialog is shown.
        assertEquals("已是最新版本", toast());
        assertNull(dialog());

        server.home.latestVersion = "1.1";
        tap(about, R.id.version_update_btn);
        // This update is not forced, so the dialog offers 以后再说 instead of exit.
        assertTrue(dialogText(), dialogText().contains("发现新版本 1.1 | 修复了一些问题 | 以后再说"));
        tap(dialog().findViewById(R.id.btn_update));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "petshop.apk");
        // An array holds the intent so the waitFor lambda can set it, since a lambda can only
        // capture effectively final locals.
        Intent[] install = new Intent[1];
        // The download runs asynchronously, so the test polls until the install intent has been
        // started.
        waitFor(() -> (install[0] = nextStarted()) != null);
        // The file in the downloads folder must match the server's APK byte for byte.
        assertArrayEquals(server.home.apk(), Files.readAllBytes(apk.toPath()));
        // Robolectric's package manager holds the app without a signature, so the check is passed over.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(Uri.fromFile(apk), install[0].getData());

        // With a signature on the installed app, the archive's own is asked for; Robolectric's
        // package manager reads none from the download, so the update is refused.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        // The same download is repeated with a signature now present on the installed package.
        tap(about, R.id.version_update_btn);
        tap(dialog().findViewById(R.id.btn_update));
        // The refusal also arrives asynchronously, so the toast is polled for.
        waitFor(() -> "安装包签名校验失败，无法安装".equals(toast()));
        assertNull(nextStarted());
    }

    @Test
    public void theIconTappedThreeTimesWithinFourSecondsShowsTheChannel() throws Exception {
        Activity about = launch(VersionUpdateActivity.class);
        tap(about, R.id.icon);
        tap(about, R.id.icon);
        // Two taps are not enough to show anything.
        assertNull(toast());
        tap(about, R.id.icon);
        // The third tap shows the channel, which is localhost here.
        assertEquals("localhost", toast());
    }

    @Test
    public void settingsRowsSwitchClearRateCallAndPages() throws Exception {
        Activity settings = launch(SettingActivity.class);
        ToggleButton push = (ToggleButton) settings.findViewById(R.id.switchBtn);
        // Push messages start switched on.
        assertTrue(push.isChecked());
        tap(push);
        assertFalse(AppPrefs.isMsgSwitchOn());
        // A freshly launched settings screen reads the off state back from preferences.
        assertFalse(((ToggleButton) launch(SettingActivity.class).findViewById(R.id.switchBtn)).isChecked());

        // A file under img in the cache directory gives clearing something to remove.
        File cached = new File(settings.getCacheDir(), "img/cached.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        tap(settings, R.id.clear_cache);
        assertEquals("缓存已清除", toast());
        assertFalse(cached.exists());

        tap(settings, R.id.appraise);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.pritavel.pet", rate.getDataString());

        assertTrue(screenText(settings).contains("400-000-0000"));
        tap(settings, R.id.phone);
        // Calling needs a confirmation; the call intent starts only after the dialog's OK.
        tap(dialog().findViewById(R.id.btn_ok));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        // The three arrays run in parallel: each row, the link that opens the same page, and the
        // expected title and address.
        int[] rows = {R.id.miya_service, R.id.helpcenter, R.id.joinus};
        String[] links = {"pritavel://serviceTerm", "pritavel://helpCenter", "pritavel://joinus"};
        String[] pages = {"服务条款 http://m.petshop.example/service", "帮助中心 http://m.petshop.example/help",
                "加入我们 http://m.petshop.example/joinus"};
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            assertEquals(pages[i], page(follow()));
            // Each page is reached twice, by tapping its row and through its link; the link leads
            // through one screen before the page, so the first follow() result is passed over.
            PageNavigator.openUrl(settings, links[i]);
            follow();
            assertEquals(pages[i], page(follow()));
        }
    }

    /** The web page screen's title and the address its WebView loaded. */
    static String page(Activity web) {
        // Fails early if the row or link opened anything other than the in-app web screen.
        assertTrue(web instanceof MYWebViewActivity);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        // Title and address are joined with a single space, as in the expected page strings above.
        return ((CommonHeader) web.findViewById(R.id.commonHeader)).getTitleTextView().getText() + " "
                + shadowOf(view).getLastLoadedUrl();
    }
}
