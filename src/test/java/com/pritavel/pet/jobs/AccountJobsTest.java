package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.google.gson.Gson;
import com.pritavel.pet.activity.AdActivity;
import com.pritavel.pet.activity.AddressListActivity;
import com.pritavel.pet.activity.AppStartActivity;
import com.pritavel.pet.activity.BindAccountActivity;
import com.pritavel.pet.activity.BindNewAccountActivity;
import com.pritavel.pet.activity.BindOldAccountActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.InputPasswordActivity;
import com.pritavel.pet.activity.InputVerifyActivity;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.activity.ModifyPasswordActivity;
import com.pritavel.pet.activity.ModifyPersonInfoActivity;
import com.pritavel.pet.activity.ResetPasswordActivity;
import com.pritavel.pet.activity.ResetPasswordMobleActivity;
import com.pritavel.pet.activity.SettingActivity;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.AdPagesModel;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import server.BackendServer;

/** The account jobs against the backend stand-in. */
public class AccountJobsTest extends JobTest {

    /** The login screen as PageNavigator.openLoginFresh opens it. */
    private static LoginActivity openLogin() {
        // Goes through JobTest.launch, so the screen is closed after the test and its first
        // requests are settled.
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static void field(View page, int id, String text) {
        // These fields are MYDeleteEditText wrappers, so the text goes into their inner EditText
        // and type settles afterwards.
        type(((MYDeleteEditText) page.findViewById(id)).getEditText(), text);
    }

    private static void field(Activity screen, int id, String text) {
        // Same as above, searched from the screen's decor view.
        field(screen.getWindow().getDecorView(), id, text);
    }

    /** Taps the button of the shown dialog whose text is this. */
    private static void answerDialog(String button) {
        // A missing dialog fails here with a message, instead of a NullPointerException on the
        // next line.
        assertNotNull("no dialog", dialog());
        tapText(dialog().getWindow().getDecorView(), button);
    }

    /** Registration's first step for a number not yet registered: the code screen that follows the sent-code dialog. */
    private static InputVerifyActivity codeScreenOfANewNumber(LoginActivity login, String mobile) {
        // Switches the login screen to its register tab, whose layout holds the number field and
        // the next button.
        tapText(login, "注册");
        View page = login.findViewById(R.id.mRegister_Layout);
        field(page, R.id.reg_number, mobile);
        tap(page.findViewById(R.id.reg_next));
        // The sent-code dialog is closed first, then the code screen is taken from what the app
        // started.
        answerDialog("我知道了");
        return follow(InputVerifyActivity.class);
    }

    /** Back as the system sends it: the key down and up through the screen. */
    private static void pressBack(Activity screen) {
        // Both halves of the key go through dispatchKeyEvent, so the screen's own key handling
        // decides what back does.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The screen of this class that the app started last, started as the system would; others are dropped. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Class<T> screen) {
        // Intents are taken off the list one by one, and those of other classes are dropped for
        // good, so check them before calling this.
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return launch(screen, intent);
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Asserts that the app started this screen (among what it started since the last look). */
    private static Intent started(Class<? extends Activity> screen) {
        // Works like follow but only returns the matching intent; that screen is not started.
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /**
     * The start caches the ads and prefetches each ad's picture; once the picture is in Fresco's
     * cache (its native memory held on the heap by ShadowNativeMemoryChunk), the splash opens the
     * active ad, whose countdown goes on to Home.
     */
    @Test
    @Config(shadows = ShadowNativeMemoryChunk.class)
    public void theStartCachesTheAdAndItsPicture_andTheAdCountsDownToHome() throws InterruptedException {
        // With the guide marked as shown, the start goes to the ad and Home instead of the guide.
        AppPrefs.setGuideShown();
        Robolectric.buildActivity(AppStartActivity.class).setup();
        // Waits for the start's requests, so the ad list is cached in the preferences read below.
        settle();
        String cached = RuntimeEnvironment.getApplication().getSharedPreferences("ad_pages_sp", 0)
                .getString("ad_pages_data", null);
        // The cached JSON is an array of ads. The first one must carry the Android picture URL of
        // the server's first home ad.
        AdPagesModel ad = new Gson().fromJson(cached, AdPagesModel[].class)[0];
        assertEquals(server.home.ads.get(0).getAsJsonObject().getAsJsonObject("show_img").get("android_img1").getAsString(),
                ad.show_img.adPic);
        // The picture fetch runs off Volley's queues, so settle does not wait for it; waitFor
        // polls the image cache instead.
        waitFor(() -> ImageLoader.isCached(ad.show_img.adPic));

        // Three seconds of the start's delay pass on the paused clock, then follow starts the ad
        // screen it asked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AdActivity shown = (AdActivity) follow();
        assertEquals(ad.url, ((AdPagesModel) shown.getIntent().getSerializableExtra("data")).url);
        // The countdown starts at 3. After 1.5 s it shows 2 and nothing has started. After 3.1 s
        // in all, Home has been started and the ad screen is finishing.
        assertEquals("3", ((android.widget.TextView) shown.findViewById(R.id.countdownTextView)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(nextStarted());
        assertEquals("2", ((android.widget.TextView) shown.findViewById(R.id.countdownTextView)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        started(HomeActivity.class);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void theFirstOpenActivatesTheDeviceOnce() {
        // The first Home start sends the activation and marks the app activated locally.
        launch(HomeActivity.class);
        assertTrue(AppPrefs.isAppActivated());
        assertEquals(1, server.home.activated.size());
        // A second start finds the flag set, so the server saw activation/firstOpen only once.
        launch(HomeActivity.class);
        assertEquals(1, Collections.frequency(server.seen, "activation/firstOpen"));
    }

    @Test
    public void registerBySmsCode_aRegisteredNumberGetsThe401Dialog() {
        LoginActivity login = openLogin();
        tapText(login, "注册");
        View page = login.findViewById(R.id.mRegister_Layout);
        field(page, R.id.reg_number, "13800000001");
        tap(page.findViewById(R.id.reg_next));
        // 13800000001 is a registered number: the reply brings the already-registered dialog and
        // stores no code for it.
        assertTrue(dialogText(), dialogText().contains("该手机号已注册，是否直接登录？"));
        assertNull(server.accounts.codes.get("13800000001"));
        answerDialog("取消");

        // After cancel, the same register page takes a new number, and the server keeps the code
        // it sent under that number.
        field(page, R.id.reg_number, "13900000009");
        tap(page.findViewById(R.id.reg_next));
        assertTrue(dialogText(), dialogText().contains("验证码短信已发送至13900000009"));
        // The code is read from the server before the dialog closes, as a user reads the SMS.
        String code = server.accounts.codes.get("13900000009");
        answerDialog("我知道了");
        InputVerifyActivity verify = follow(InputVerifyActivity.class);
        field(verify, R.id.verify_code, code);
        tap(verify, R.id.btn_reg_next);
        // Once the code is accepted, the password screen follows, and submitting it registers the
        // number and logs in.
        InputPasswordActivity password = follow(InputPasswordActivity.class);
        field(password, R.id.password, "newpet88");
        tap(password, R.id.btn_reg_next);

        assertTrue(UserSessionApi.isLoggedIn());
        // The new account's id is looked up by its number, and both its password and the app's
        // session must map to it.
        String id = server.accounts.mobiles.get("13900000009");
        assertEquals("newpet88", server.accounts.passwords.get(id));
        assertEquals(id, server.accounts.sessions.get(UserSessionApi.getAuthSession()));
        // After registering, the new user is sent on to edit the profile.
        started(ModifyPersonInfoActivity.class);
    }

    @Test
    public void smsCodes_aWrongCodeShowsTheAlert_andASixthCodeGetsTheTooOftenTip() {
        LoginActivity login = openLogin();
        // Sends the first code of five.
        InputVerifyActivity verify = codeScreenOfANewNumber(login, "13900000010");
        View page = login.findViewById(R.id.mRegister_Layout);
        // Types a code that surely differs from the real one: for a real 1234 it types 4321, for
        // any other code it types 1234.
        String code = server.accounts.codes.get("13900000010");
        field(verify, R.id.verify_code, code.equals("1234") ? "4321" : "1234");
        tap(verify, R.id.btn_reg_next);
        assertEquals("验证码错误", toast());
        // A wrong code starts no screen and only shows the toast.
        assertNull(nextStarted());

        // Four more sends from the register page, which still holds the number, make five codes;
        // the sixth tap below gets the too-often dialog.
        for (int sent = 1; sent < 5; sent++) {
            tap(page.findViewById(R.id.reg_next));
            answerDialog("我知道了");
        }
        tap(page.findViewById(R.id.reg_next));
        assertTrue(dialogText(), dialogText().contains("验证码获取次数过多，请稍后再试"));
        // Nothing was ever registered for this number.
        assertFalse(server.accounts.mobiles.containsKey("13900000010"));
    }

    /** Back on the code and the password screens of a registration asks first: only the dialog's confirm leaves. */
    @Test
    public void backWhileRegisteringKeepsTheScreenUnderItsDialog_andTheConfirmLeaves() {
        InputVerifyActivity verify = codeScreenOfANewNumber(openLogin(), "13900000011");
        // Back on the code screen only opens the dialog, and cancel keeps the screen open.
        pressBack(verify);
        assertTrue(dialogText(), dialogText().contains("返回将重新获取验证码，确定返回吗？"));
        assertFalse("the code screen finished under its dialog", verify.isFinishing());
        answerDialog("取消");
        assertFalse(verify.isFinishing());

        // Going on to the password screen leaves the code screen under it.
        field(verify, R.id.verify_code, server.accounts.codes.get("13900000011"));
        tap(verify, R.id.btn_reg_next);
        InputPasswordActivity password = follow(InputPasswordActivity.class);
        // On the password screen, the dialog's confirm closes it and returns to the code screen.
        pressBack(password);
        assertTrue(dialogText(), dialogText().contains("确定放弃注册吗？"));
        assertFalse("the password screen finished under its dialog", password.isFinishing());
        answerDialog("确定");
        assertTrue(password.isFinishing());

        // Back on the code screen, this time confirmed, closes it. No password was submitted, so
        // the number stays unregistered.
        pressBack(verify);
        answerDialog("确定");
        assertTrue(verify.isFinishing());
        assertFalse(server.accounts.mobiles.containsKey("13900000011"));
    }

    @Test
    public void resetThePasswordBySms_theNewOneLogsIn() {
        LoginActivity login = openLogin();
        // The forgotten-password control leads to the reset screen, which takes the account
        // number.
        tap(login, R.id.wjpwd);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        field(reset, R.id.account, "13800000003");
        tap(reset, R.id.btn_reg_next);
        // The next screen takes the number's code and the new password, and the server stores that
        // password for user 103, the owner of the number.
        ResetPasswordMobleActivity submit = follow(ResetPasswordMobleActivity.class);
        field(submit, R.id.verify_code, server.accounts.codes.get("13800000003"));
        field(submit, R.id.newpassword, "fubao2024");
        tap(submit, R.id.btn_reg_next);
        assertEquals("fubao2024", server.accounts.passwords.get("103"));
        // The success dialog's button opens the login screen.
        answerDialog("重新登录");
        started(LoginActivity.class);

        // The new password logs in, and the session's user is the seeded owner of that number.
        logIn("13800000003", "fubao2024");
        assertEquals("阿福", UserSessionApi.getUser().nickname);
    }

    @Test
    public void changeThePassword_theOldOneNoLongerLogsIn_andLogInAgainLogsOut() {
        logIn("13800000001", "pet123");
        // Keeps the session from before the change, to check later that the server dropped it.
        String session = UserSessionApi.getAuthSession();
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.modifyPassword);
        ModifyPasswordActivity modify = follow(ModifyPasswordActivity.class);
        field(modify, R.id.password, "pet123");
        field(modify, R.id.newpassword, "doudou66");
        // Submits the current and new passwords; afterwards the server holds the new one for user
        // 101.
        tapText(modify, "提交");
        assertEquals("doudou66", server.accounts.passwords.get("101"));
        answerDialog("重新登录");
        assertTrue(modify.isFinishing());
        // The password screen finishes with a result; handing it back to settings logs the user
        // out there and opens the login.
        returnResult(setting, modify);
        assertFalse(UserSessionApi.isLoggedIn());
        assertFalse(server.accounts.sessions.containsKey(session));
        started(LoginActivity.class);

        // On a fresh login screen the old password stays logged out, and only the new one logs in.
        LoginActivity login = openLogin();
        View page = login.findViewById(R.id.mLogin_Layout);
        field(page, R.id.user_number, "13800000001");
        field(page, R.id.password, "pet123");
        tap(page.findViewById(R.id.btn_login));
        assertFalse(UserSessionApi.isLoggedIn());
        logIn("13800000001", "doudou66");
    }

    @Test
    public void logOut_clearsTheSessionAndMeShowsLogInAndRegister() {
        logIn("13800000002", "pet123");
        // Kept to check that logging out also drops the session on the server.
        String session = UserSessionApi.getAuthSession();
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.btn_loginOut);
        // Confirming the dialog clears the session on both sides and starts Home.
        answerDialog("确定");
        assertFalse(UserSessionApi.isLoggedIn());
        assertFalse(server.accounts.sessions.containsKey(session));
        HomeActivity home = follow(HomeActivity.class);
        // Home shows Me logged out: its text holds the login and register buttons.
        String me = screenText(home);
        assertTrue(me, me.contains("登录") && me.contains("注册"));
    }

    @Test
    public void logInWithPassword_aWrongOneShowsTheAlertAndStaysOut() {
        LoginActivity login = openLogin();
        View page = login.findViewById(R.id.mLogin_Layout);
        field(page, R.id.user_number, "13800000002");
        field(page, R.id.password, "pet999");
        // A wrong password shows the toast and opens no session, and the server's map stays empty
        // because each test gets a fresh server.
        tap(page.findViewById(R.id.btn_login));
        assertEquals("手机号或密码错误", toast());
        assertFalse(UserSessionApi.isLoggedIn());
        assertTrue(server.accounts.sessions.isEmpty());

        // The right password on the same page logs in as user 102.
        field(page, R.id.password, "pet123");
        tap(page.findViewById(R.id.btn_login));
        assertTrue(UserSessionApi.isLoggedIn());
        assertEquals("橘子爸", UserSessionApi.getUser().nickname);
        assertEquals("102", server.accounts.sessions.get(UserSessionApi.getUser().auth_session));
        // The screen started after the login carries from_login_success set to true.
        assertTrue(nextStarted().getBooleanExtra("from_login_success", false));
    }

    @Test
    public void aPhoneNumberThatIsNot11DigitsShowsTheTipAndSendsNothing() {
        LoginActivity login = openLogin();
        tapText(login, "注册");
        View page = login.findViewById(R.id.mRegister_Layout);
        field(page, R.id.reg_number, "1380000");
        // Counts the requests the server has seen, to prove the tap sends none.
        int asked = server.seen.size();
        tap(page.findViewById(R.id.reg_next));
        // Seven digits fail the number check before any request: the toast is shown and the count
        // is unchanged.
        assertEquals("手机号格式不正确", toast());
        assertEquals(asked, server.seen.size());
    }

    /** Runs the main looper until the condition holds (work that the app started on a thread of its own). */
    @Test
    public void weChatNotInstalledSendsNothing_aBoundWeChatUserIsLoggedIn() {
        LoginActivity login = openLogin();
        // The test setup marks WeChat as not installed, so the tap only shows a toast and starts
        // nothing.
        tapText(login, "微信");
        assertEquals("未安装微信，无法登录", toast());
        assertNull(nextStarted());

        // WeChat is now installed and replies OK with a code, which the server trades for an open
        // id bound to user 102.
        WXAPIFactory.setWeChat(true, BaseResp.ErrCode.ERR_OK, "wx-code-1");
        server.accounts.weChatCodes.put("wx-code-1", "wx-open-102");
        server.accounts.bindings.put("weixin:wx-open-102", "102");
        tapText(login, "微信");
        // The entry screen gets the reply and asks for the token, the user info and the
        // third-party login.
        follow(WXEntryActivity.class);
        assertTrue(server.seen.toString(), server.seen.containsAll(java.util.Arrays.asList(
                "sns/oauth2/access_token", "sns/userinfo", "account/thirdLogin")));
        // the login screen holds two sign-in views (login and register tab): only the tapped one trades the code
        assertEquals(1, java.util.Collections.frequency(server.seen, "sns/oauth2/access_token"));
        assertEquals(1, java.util.Collections.frequency(server.seen, "account/thirdLogin"));
        assertTrue(UserSessionApi.isLoggedIn());
        assertEquals("橘子爸", UserSessionApi.getUser().nickname);
        assertEquals("102", server.accounts.sessions.get(UserSessionApi.getAuthSession()));
    }

    /** A WeChat token reply with an empty body ends the sign-in: no crash, and the user stays logged out. */
    @Test
    public void anEmptyWeChatTokenReplyLeavesTheUserLoggedOut() {
        LoginActivity login = openLogin();
        WXAPIFactory.setWeChat(true, BaseResp.ErrCode.ERR_OK, "wx-code-2");
        // The token route now answers with an empty JSON body.
        server.on("sns/oauth2/access_token", call -> new BackendServer.Raw("application/json; charset=utf-8", new byte[0]));
        tapText(login, "微信");
        follow(WXEntryActivity.class);
        // The token was asked for, but the sign-in stops there: no third-party login, and the user
        // stays logged out.
        assertTrue(server.seen.contains("sns/oauth2/access_token"));
        assertFalse(server.seen.contains("account/thirdLogin"));
        assertFalse(UserSessionApi.isLoggedIn());
    }

    @Test
    public void anUnboundQQUserBindsANewAccount() {
        // QQ is installed and signs in with an open id that has no binding, under the nickname
        // checked below.
        Tencent.setQQ(true, true, "qq-open-7", "QQ小白");
        LoginActivity login = openLogin();
        tapText(login, "QQ");
        // An unbound user lands on the bind screen, which shows the QQ nickname.
        BindAccountActivity bind = follow(BindAccountActivity.class);
        assertTrue(screenText(bind).contains("QQ小白"));
        tap(bind, R.id.btn_bindNewaccount);
        BindNewAccountActivity bindNew = follow(BindNewAccountActivity.class);
        // This phone field is a plain EditText, typed directly instead of through field.
        type(bindNew.findViewById(R.id.et_phone), "13900000077");
        tap(bindNew, R.id.request_verifyCode);
        // After the code dialog closes, the sent code and a password complete the new account.
        answerDialog("我知道了");
        field(bindNew, R.id.input_verifyCode, server.accounts.codes.get("13900000077"));
        field(bindNew, R.id.input_password, "qqpet123");
        tap(bindNew, R.id.btn_reg_bind);
        assertTrue(dialogText(), dialogText().contains("已成功绑定QQ账号"));
        answerDialog("我知道了");

        // The binding key is the provider and the open id. The binding, the number and the session
        // all point at the new account, which is named after the QQ nickname.
        String id = server.accounts.bindings.get("qq:qq-open-7");
        assertEquals(id, server.accounts.mobiles.get("13900000077"));
        assertEquals("QQ小白", server.accounts.users.get(id).get("nickname").getAsString());
        assertEquals(id, server.accounts.sessions.get(UserSessionApi.getAuthSession()));
        // After the bind, the app starts Home.
        started(HomeActivity.class);
    }

    @Test
    public void anUnboundWeiboUserWithARegisteredNumberIsSentToBindThatAccount() throws InterruptedException {
        SsoHandler.setWeibo(true, true, "5550001", "微博阿福");
        LoginActivity login = openLogin();
        tapText(login, "微博");
        // settle counts only Volley's two queues, so waitFor polls until the server has seen the
        // third-party login.
        waitFor(() -> server.seen.contains("account/thirdLogin"));
        // The unbound Weibo user reaches the bind screen and picks a new account.
        tap(follow(BindAccountActivity.class), R.id.btn_bindNewaccount);
        BindNewAccountActivity bindNew = follow(BindNewAccountActivity.class);
        // 13800000003 already has an account, so asking for a code offers to bind that account
        // instead.
        type(bindNew.findViewById(R.id.et_phone), "13800000003");
        tap(bindNew, R.id.request_verifyCode);
        assertTrue(dialogText(), dialogText().contains("该手机号已注册，是否绑定已有账号？"));
        answerDialog("去绑定");
        BindOldAccountActivity bindOld = follow(BindOldAccountActivity.class);
        // The existing account's password binds the Weibo id to user 103 and logs in as that user.
        field(bindOld, R.id.Bind_password, "pet123");
        tap(bindOld, R.id.btn_bind);
        assertTrue(dialogText(), dialogText().contains("已成功绑定微博账号"));
        answerDialog("我知道了");

        assertEquals("103", server.accounts.bindings.get("weibo:5550001"));
        assertEquals("103", server.accounts.sessions.get(UserSessionApi.getAuthSession()));
        assertEquals("阿福", UserSessionApi.getUser().nickname);
    }

    @Test
    public void aNicknameChangedOnTheServerShowsAtHomesStartAndOnTheMeTab() {
        logIn("13800000001", "pet123");
        // The nickname changes on the server after the login, and Home's start fetches the user
        // again.
        server.accounts.users.get("101").addProperty("nickname", "豆豆妈妈");
        HomeActivity home = launch(HomeActivity.class);
        assertEquals("豆豆妈妈", UserSessionApi.getUser().nickname);

        // After a second change, opening the Me tab shows the new name, and the session's user
        // holds it too.
        server.accounts.users.get("101").addProperty("nickname", "豆豆的妈");
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Me.ordinal());
        settle();
        assertTrue(screenText(home), screenText(home).contains("豆豆的妈"));
        assertEquals("豆豆的妈", UserSessionApi.getUser().nickname);
    }

    @Test
    public void anExpiredSessionOpensTheLogin_andTheScreenRetriesAfterIt() {
        logIn("13800000001", "pet123");
        // With every server session dropped, the stored session is stale: the address list's
        // request fails, and the app logs out and starts the login.
        server.accounts.sessions.clear();
        AddressListActivity list = launch(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        assertFalse(UserSessionApi.isLoggedIn());
        // The login screen is built from the intent the app started, as the system would do.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        View page = login.get().findViewById(R.id.mLogin_Layout);
        field(page, R.id.user_number, "13800000001");
        field(page, R.id.password, "pet123");
        tap(page.findViewById(R.id.btn_login));
        // After the login, the app starts the login screen again. That intent reaches the open
        // login screen as a new intent, and the list then retries.
        login.newIntent(started(LoginActivity.class));
        settle();
        // There are two address/lists requests, the refused one and the retry, and the retry's
        // list is now on screen.
        assertEquals(2, Collections.frequency(server.seen, "address/lists"));
        assertTrue(screenText(list), screenText(list).contains("豆豆爸"));
    }
}
