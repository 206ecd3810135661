package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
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
import com.pritavel.pet.uiwidget.MYDeleteEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The account jobs A1-A10 (jobs.md §2 A) against the backend stand-in. */
public class AccountJobsTest extends JobTest {

    /** The login screen as PageNavigator.openLoginFresh opens it. */
    private static LoginActivity openLogin() {
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static void field(View page, int id, String text) {
        type(((MYDeleteEditText) page.findViewById(id)).getEditText(), text);
    }

    private static void field(Activity screen, int id, String text) {
        field(screen.getWindow().getDecorView(), id, text);
    }

    /** Taps the button of the shown dialog whose text is this. */
    private static void answerDialog(String button) {
        assertNotNull("no dialog", dialog());
        tapText(dialog().getWindow().getDecorView(), button);
    }

    /** The screen of this class that the app started last, started as the system would; others are dropped. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Class<T> screen) {
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return launch(screen, intent);
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Asserts that the app started this screen (among what it started since the last look). */
    private static Intent started(Class<? extends Activity> screen) {
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @Test
    public void a3_registerBySmsCode_aRegisteredNumberGetsThe401Dialog() {
        LoginActivity login = openLogin();
        tapText(login, "注册");
        View page = login.findViewById(R.id.mRegister_Layout);
        field(page, R.id.reg_number, "13800000001");
        tap(page.findViewById(R.id.reg_next));
        assertTrue(dialogText(), dialogText().contains("该手机号已注册，是否直接登录？"));
        assertNull(server.accounts.codes.get("13800000001"));
        answerDialog("取消");

        field(page, R.id.reg_number, "13900000009");
        tap(page.findViewById(R.id.reg_next));
        assertTrue(dialogText(), dialogText().contains("验证码短信已发送至13900000009"));
        String code = server.accounts.codes.get("13900000009");
        answerDialog("我知道了");
        InputVerifyActivity verify = follow(InputVerifyActivity.class);
        field(verify, R.id.verify_code, code);
        tap(verify, R.id.btn_reg_next);
        InputPasswordActivity password = follow(InputPasswordActivity.class);
        field(password, R.id.password, "newpet88");
        tap(password, R.id.btn_reg_next);

        assertTrue(UserSessionApi.isLoggedIn());
        String id = server.accounts.mobiles.get("13900000009");
        assertEquals("newpet88", server.accounts.passwords.get(id));
        assertEquals(id, server.accounts.sessions.get(UserSessionApi.getAuthSession()));
        started(ModifyPersonInfoActivity.class);
    }

    @Test
    public void a5_resetThePasswordBySms_theNewOneLogsIn() {
        LoginActivity login = openLogin();
        tap(login, R.id.wjpwd);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        field(reset, R.id.account, "13800000003");
        tap(reset, R.id.btn_reg_next);
        ResetPasswordMobleActivity submit = follow(ResetPasswordMobleActivity.class);
        field(submit, R.id.verify_code, server.accounts.codes.get("13800000003"));
        field(submit, R.id.newpassword, "fubao2024");
        tap(submit, R.id.btn_reg_next);
        assertEquals("fubao2024", server.accounts.passwords.get("103"));
        answerDialog("重新登录");
        started(LoginActivity.class);

        logIn("13800000003", "fubao2024");
        assertEquals("阿福", UserSessionApi.getUser().nickname);
    }

    @Test
    public void a6_changeThePassword_theOldOneNoLongerLogsIn_andLogInAgainLogsOut() {
        logIn("13800000001", "pet123");
        String session = UserSessionApi.getAuthSession();
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.modifyPassword);
        ModifyPasswordActivity modify = follow(ModifyPasswordActivity.class);
        field(modify, R.id.password, "pet123");
        field(modify, R.id.newpassword, "doudou66");
        tapText(modify, "提交");
        assertEquals("doudou66", server.accounts.passwords.get("101"));
        answerDialog("重新登录");
        assertTrue(modify.isFinishing());
        returnResult(setting, modify);
        assertFalse(UserSessionApi.isLoggedIn());
        assertFalse(server.accounts.sessions.containsKey(session));
        started(LoginActivity.class);

        LoginActivity login = openLogin();
        View page = login.findViewById(R.id.mLogin_Layout);
        field(page, R.id.user_number, "13800000001");
        field(page, R.id.password, "pet123");
        tap(page.findViewById(R.id.btn_login));
        assertFalse(UserSessionApi.isLoggedIn());
        logIn("13800000001", "doudou66");
    }

    @Test
    public void a9_logOut_clearsTheSessionAndMeShowsLogInAndRegister() {
        logIn("13800000002", "pet123");
        String session = UserSessionApi.getAuthSession();
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.btn_loginOut);
        answerDialog("确定");
        assertFalse(UserSessionApi.isLoggedIn());
        assertFalse(server.accounts.sessions.containsKey(session));
        HomeActivity home = follow(HomeActivity.class);
        String me = screenText(home);
        assertTrue(me, me.contains("登录") && me.contains("注册"));
    }

    @Test
    public void a4_logInWithPassword_aWrongOneShowsTheAlertAndStaysOut() {
        LoginActivity login = openLogin();
        View page = login.findViewById(R.id.mLogin_Layout);
        field(page, R.id.user_number, "13800000002");
        field(page, R.id.password, "pet999");
        tap(page.findViewById(R.id.btn_login));
        assertEquals("手机号或密码错误", toast());
        assertFalse(UserSessionApi.isLoggedIn());
        assertTrue(server.accounts.sessions.isEmpty());

        field(page, R.id.password, "pet123");
        tap(page.findViewById(R.id.btn_login));
        assertTrue(UserSessionApi.isLoggedIn());
        assertEquals("橘子爸", UserSessionApi.getUser().nickname);
        assertEquals("102", server.accounts.sessions.get(UserSessionApi.getUser().auth_session));
        assertTrue(nextStarted().getBooleanExtra("from_login_success", false));
    }

    @Test
    public void aPhoneNumberThatIsNot11DigitsShowsTheTipAndSendsNothing() {
        LoginActivity login = openLogin();
        tapText(login, "注册");
        View page = login.findViewById(R.id.mRegister_Layout);
        field(page, R.id.reg_number, "1380000");
        int asked = server.seen.size();
        tap(page.findViewById(R.id.reg_next));
        assertEquals("手机号格式不正确", toast());
        assertEquals(asked, server.seen.size());
    }
}
