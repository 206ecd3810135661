/*
 * Base for the app's screens. It keeps one loading dialog per activity, drops touches that come
 * too quickly, and counts running activities through a static counter. When a non-exempt screen
 * finishes as the last counted one, it opens home first. It also forces a default resources
 * configuration, forwards activity results to the Weibo SSO handler, turns intent flags into
 * dispatcher events, and reports page and session timing to the analytics agent.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.R;
import com.pritavel.pet.api.WeiboShareApi;
import com.pritavel.pet.dialog.LoadingDialog;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.utils.PlayerManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class BaseActivity extends SwipeBackActivity {
	/**
	 * Incremented in onCreate and decremented in finish. An activity destroyed without finish()
	 * stays counted.
	 */
	private static int activityCount = 0;
	protected CommonHeader header;
	private long lastTouchTime;
	private LoadingDialog loadingDialog;
	private boolean pageTrackingDisabled = false;

	/**
	 * Screens in this array finish directly, skipping the home check. The match is exact, so
	 * subclasses are not exempt.
	 */
	private static final Class<?>[] finishExemptActivities = { AppStartActivity.class, AdActivity.class, HomeActivity.class, GuideActivity.class, CommonUriActivity.class, XiaonengMsgActivity.class };

	public final void showLoading(String msg) {
		showLoading(msg, true);
	}

	public final void showLoading(String msg, boolean cancelable) {
		// Reuses one dialog and dismisses it before showing it again. A null msg keeps the
		// previous message text.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(cancelable);
		if (msg != null)
			loadingDialog.setMessage(msg);
		loadingDialog.show();
	}

	public final void showLoading(boolean cancelable) {
		showLoading(null, cancelable);
	}

	public void initHeader() {
		header = (CommonHeader) findViewById(R.id.commonHeader);
		header.getLeftButton().setOnClickListener(new BaseBackClickListener(this));
	}

	public final void showDefaultLoading() {
		showLoading(null, true);
	}

	public final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Unless allowsRapidTouch is overridden, events with a nonzero action index are swallowed.
		// An ACTION_DOWN within 500 ms of the last accepted one is also swallowed, and only
		// accepted downs update lastTouchTime. Downs at 0, 300 and 600 ms go through, are dropped,
		// and go through.
		if (this.allowsRapidTouch() || ev.getActionIndex() == 0) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				long timeCost = SystemClock.elapsedRealtime() - lastTouchTime;
				if (!this.allowsRapidTouch() && timeCost < 500) { // intercept event
					return true;
				}
				lastTouchTime = SystemClock.elapsedRealtime();
			}
			return super.dispatchTouchEvent(ev);
		} else {
			return true;
		}

	}

	public final void disablePageTracking() {
		pageTrackingDisabled = true;
	}

	/**
	 * Whether touches less than 500 ms apart are let through.
	 * 
	 * @return
	 */
	protected boolean allowsRapidTouch() {
		return false;
	}

	@Override
	public void finish() {
		dismissLoading();
		activityCount--;
		Class<?> clz = getClass();
		for (int i = 0; i < finishExemptActivities.length; i++) {
			if (clz == finishExemptActivities[i]) {
				super.finish();
				return;
			}
		}

		// Once the counter reaches zero, home is opened before this screen closes.
		if (activityCount <= 0) {
			PageNavigator.openHome(this);
		}

		super.finish();
	}

	@Override
	public Resources getResources() {
		// Each call applies a fresh default Configuration, including font scale 1, to the shared
		// Resources. Failures are only printed.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		try {
			res.updateConfiguration(config, res.getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The static handler is used for one result and then cleared.
		if (WeiboShareApi.ssoHandler != null) {
			WeiboShareApi.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			WeiboShareApi.ssoHandler = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityCount++;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventDispatcher.unregisterSubscriber(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// "from_login_success" posts a login event. "from_camera_post" posts a camera event with a
		// non-null "subject" and then sets the flag back to false on this intent.
		if (intent.getBooleanExtra("from_login_success", false))
			EventDispatcher.postLoginEvent();

		if (intent.getBooleanExtra("from_camera_post", false)) {
			Serializable subject = intent.getSerializableExtra("subject");
			new StringBuilder().append(subject);
			if (subject != null)
				EventDispatcher.postCameraEvent(subject);
			intent.putExtra("from_camera_post", false);
		}
	}

	@Override
	protected void onPause() {
		// Stops the current player before analytics. With page tracking disabled, only the session
		// pause is reported.
		try {
			super.onPause();
			PlayerManager.setCurrentPlayer("stop", null);
			if (pageTrackingDisabled) {
				MobclickAgent.onPause(this);
			} else {
				MobclickAgent.onPageEnd(getClass().toString());
				MobclickAgent.onPause(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			if (pageTrackingDisabled) {
				MobclickAgent.onResume(this);
			} else {
				// The page name is the class's toString, for example "class
				// com.pritavel.pet.activity.HomeActivity".
				MobclickAgent.onPageStart(getClass().toString());
				MobclickAgent.onResume(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// Exceptions while saving state are printed instead of thrown.
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
