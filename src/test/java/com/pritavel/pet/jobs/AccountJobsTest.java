package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.LoginActivity;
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
