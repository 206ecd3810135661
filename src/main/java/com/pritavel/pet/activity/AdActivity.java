/*
 * Shows a full-screen ad image from the serialized "data" extra with a seconds countdown, then
 * opens the home page and finishes. The countdown is rebuilt in every onResume from the ad's show
 * time minus the time already spent visible, and cancelled in onPause, so leaving and returning
 * resumes it rather than restarting it. Tapping the countdown ends the ad early; tapping the image
 * opens home and then the ad's url when it has one.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.AdPagesModel;
import com.pritavel.pet.utils.PageNavigator;

@SwipeBackActivity.DisableSwipeBack
public class AdActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	private LinearLayout countdownContainer;
	private TextView countdownText;

	private SimpleDraweeView adImageView;
	private AdPagesModel adPage;

	private AdCountDownTimer countdownTimer;

	/**
	 * Milliseconds the ad has been visible across earlier resume-to-pause spans; resumeTime marks
	 * the start of the current span.
	 */
	private long pausedElapsed;
	private long resumeTime;

	private final class AdCountDownTimer extends CountDownTimer {

		public AdCountDownTimer(long millisInFuture) {
			// Ticks every 100 ms so the shown whole-second value changes promptly.
			super(millisInFuture, 100);
		}

		@Override
		public final void onFinish() {
			closeAd();
		}

		@Override
		public final void onTick(final long millisUntil) {
			// Rounds up, so 2350 ms left shows 3 and the label only reaches 0 at finish.
			countdownText.setText(String.valueOf((int) Math
					.ceil(millisUntil / 1000f)));
		}
	}

	private void closeAd() {
		PageNavigator.openHome(this);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the ad is shown.
	}

	@Override
	public boolean handleMessage(final Message msg) {
		PageNavigator.openHome(this);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		finish();
		return true;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.countdownContainer:
			// The timer is cancelled first so onFinish cannot call closeAd a second time.
			countdownTimer.cancel();
			closeAd();
			break;
		case R.id.ad_imageviw:
			countdownTimer.cancel();
			PageNavigator.openHome(this);
			if (!TextUtils.isEmpty(adPage.url)) {
				PageNavigator.openUrl(this, adPage.url);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);

		adPage = (AdPagesModel) getIntent().getSerializableExtra("data");

		adImageView = (SimpleDraweeView) findViewById(R.id.ad_imageviw);

		ImageLoader.load(adPage.show_img.adPic, adImageView);

		countdownText = (TextView) findViewById(R.id.countdownTextView);
		countdownContainer = (LinearLayout) findViewById(R.id.countdownContainer);

		adImageView.setOnClickListener(this);
		countdownContainer.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		countdownTimer.cancel();
		// Example: a 5 s ad paused after 2000 ms stores 2000, so the next resume starts a 3000 ms
		// timer showing 3.
		pausedElapsed += System.currentTimeMillis() - resumeTime;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis();
		long millisInFuture = 3000;
		// With no ad or a show time of 0 the default is 3 seconds; otherwise show_time is taken as
		// seconds.
		if (adPage != null && adPage.show_time != 0) {
			millisInFuture = adPage.show_time * 1000;
		}
		countdownTimer = new AdCountDownTimer(millisInFuture - pausedElapsed);
		countdownText.setText(String.valueOf((int) Math
				.ceil((millisInFuture - pausedElapsed) / 1000f)));
		countdownTimer.start();
	}
}
