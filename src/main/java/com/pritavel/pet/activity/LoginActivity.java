/*
 * Hosts the login and register fragments in two stacked layouts, with a header segment control
 * that switches between them by toggling visibility. The starting tab comes from the intent extra
 * "RESIGTER" (default 1), and a data URI with focus=reg forces tab 2. The URI's account parameter
 * pre-fills the number into the fragment of the chosen tab. The activity closes itself whenever a
 * session already exists on create or resume. Activity results are passed on to the login
 * fragment, and the login subscriber in EventDispatcher is cleared on destroy.
 */
package com.pritavel.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.fragment.LoginFragment;
import com.pritavel.pet.fragment.RegisterFragment;
import com.pritavel.pet.uiwidget.SegmentView;
import com.pritavel.pet.utils.EventDispatcher;

/**
 * 登陆注册页面
 */
public class LoginActivity extends BaseActivity implements
        SegmentView.SegmentActionListener {

    public static Class targetClass;
    private FragmentManager fragmentManager;

    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * A value of 2 means the register tab; any other value means login.
     */
    private int initialTab;
    private View registerLayout, loginLayout;
    private Uri intentUri;
    public String account;
    private SegmentView segmentView;
    private InputMethodManager inputMethodManager;

    /**
     * Switches the segment and both layouts to login, hands the current account to the login
     * fragment and hides the keyboard.
     */
    public final void showLoginTab() {
        segmentView.swichToLeft();
        registerLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        loginFragment.setRegistrNUm(account);

        // inputMethodManager is only assigned near the end of onCreate, so a call before that
        // skips hiding the keyboard.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow()
                            .getDecorView().getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }

    }

    @Override
    public final void initHeader() {
        super.initHeader();
        // The default title content is removed so the segment control is the only thing in the
        // centre.
        header.getCenterContainer().removeAllViews();
        header.getLeftButton().setBackgroundResource(R.drawable.icon_login_close);
        segmentView = new SegmentView(this);
        segmentView.setLeftText(R.string.login);
        segmentView.setRightText(R.string.register);
        segmentView.setActionListener(this);
        header.getCenterContainer().addView(segmentView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the login fragment; the register fragment gets none from here.
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // finish() does not end onCreate, so the setup below still runs before the activity
        // closes.
        if (UserSessionApi.isLoggedIn()) {
            finish();
        }

        initHeader();

        loginLayout = findViewById(R.id.mLogin_Layout);
        registerLayout = findViewById(R.id.mRegister_Layout);
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();

        fragmentManager = getSupportFragmentManager();
        // Each fragment goes in through its own committed transaction; a commit is carried out
        // asynchronously, not at this line.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mRegister_Layout, registerFragment);
        fragmentTransaction.commit();

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mLogin_Layout, loginFragment);
        fragmentTransaction.commit();
        initialTab = getIntent().getIntExtra("RESIGTER", 1);

        intentUri = getIntent().getData();
        if (intentUri != null) {
            // For example, a URI with focus=reg&account=x selects the register tab and pre-fills
            // "x", trimmed.
            String params = intentUri.getQueryParameter("focus");
            if ("reg".equals(params)) {
                initialTab = 2;
            }
            account = intentUri.getQueryParameter("account");

        }
        // Only the segment state is switched here; the account is passed only when it is not
        // empty.
        if (initialTab == 2) {
            segmentView.swichToRight();
            if (!TextUtils.isEmpty(account)) {
                registerFragment.setRegistrNUm(account.trim());
            }
        } else {
            segmentView.swichToLeft();
            if (!TextUtils.isEmpty(account)) {
                loginFragment.setRegistrNUm(account.trim());
            }
        }

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        disablePageTracking();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.clearLoginSubscriber();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back marks the result as cancelled and finishes, but still returns whatever super
            // reports.
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick() {
        showLoginTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSessionApi.isLoggedIn()) {
            finish();
        }
    }

    @Override
    public void onRightClick() {
        segmentView.swichToRight();
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        registerFragment.showInput();
    }
}
