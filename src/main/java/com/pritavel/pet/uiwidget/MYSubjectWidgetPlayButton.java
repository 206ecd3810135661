/*
 * Wraps a PlayButton with its progress bar and a duration label. It forwards the button's
 * animation callback to a gif layer, so the gif points animate with playback. The button and the
 * label start hidden until setVisble shows them. A tap anywhere on this layout is forwarded to the
 * PlayButton as if the button itself had been tapped.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.PlayerManager;
import com.pritavel.pet.utils.TimeUtils;

public class MYSubjectWidgetPlayButton extends RelativeLayout implements
		PlayButton.OnPlayCallBackListener {
	PlayButton mPlayButton;
	private TextView mRecordTime;
	private ProgressBar mPb;
	private MYSubjectGifLayer mTagLayer;

	public PlayButton getPlayButton() {
		return mPlayButton;
	}

	public MYSubjectWidgetPlayButton(Context context) {
		super(context);
		init();
	}

	public MYSubjectWidgetPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public MYSubjectWidgetPlayButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor. Before any path is set, the PlayButton gets its own Player,
	 * this layout's progress bar and its background.
	 */
	public void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_subject_widget_play_button, this);
		mPlayButton = (PlayButton) findViewById(R.id.playbtn2);
		mPlayButton.setMode();
		mPlayButton.setPlayer(new Player());
		mPlayButton.setOnPlayCallBackListener(this);
		mRecordTime = (TextView) findViewById(R.id.recordTime);
		mRecordTime.setVisibility(GONE);
		mPlayButton.setVisibility(GONE);

		mPb = (ProgressBar) findViewById(R.id.pb);
		mPlayButton.setProcessBar(mPb);
		mPlayButton.setBackGround(R.drawable.icon_iamge_audio_widget_play_bg);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPlayButton.onClick(mPlayButton);
			}
		});
	}

	@Override
	public void isShowAnim(boolean isAnimation) {
		if (mTagLayer != null) {
			mTagLayer.showAnim(isAnimation);
		}
	}

	public void setPlayerPath(String path) {
		mPlayButton.setPlayerPath(path);
	}

	public void setTagLayer(MYSubjectGifLayer tagLayer) {
		mTagLayer = tagLayer;
	}

	public void setTime(int timeFromAudio) {
		mRecordTime.setText(TimeUtils.formatVoiceDuration(timeFromAudio));
	}

	public void setVisble(boolean isVisibility) {
		// Whenever currstatus is not 2, this button's playback and PlayerManager's current
		// playback are stopped before the visibility changes.
		if (mPlayButton.currstatus != 2) {
			mPlayButton.stopPlay();
			PlayerManager.stopCurrentPlay();
		}
		setVisibility(isVisibility ? VISIBLE : GONE);
		mPlayButton.setVisibility(isVisibility ? VISIBLE : GONE);
		mRecordTime.setVisibility(isVisibility ? VISIBLE : GONE);
	}
}
