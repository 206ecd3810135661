/*
 * A Button that plays one recorded audio file and shows the play state through its background, an
 * optional progress bar and two optional listeners. Clicks drive the OnPlayMusicInterface given to
 * setPlayer, and that player's callbacks set currstatus, which setBackGround turns into visuals.
 * Before starting playback it registers with PlayerManager under "stop" and adds its event
 * listener, and on a "stop" event that listener calls stopPlay. setPlayer has to be called before
 * the first click, since onClick uses mPlayer without a null check.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pritavel.pet.R;
import com.pritavel.pet.nativelib.Settings;
import com.pritavel.pet.utils.PlayerManager;

/**
 * 语音播放控件
 */
public class PlayButton extends Button implements View.OnClickListener,
		OnPlayMusicInterface.OnPlayCompletionListener {

	/**
	 * Holds one of the PLAY_STATUS constants and starts at PLAY_STATUS_END, so the first click
	 * starts playback.
	 */
	public int currstatus = 2;
	public static final int PLAY_STATUS_Load = 0;
	public static final int PLAY_STATUS_DOING = 1;
	public static final int PLAY_STATUS_END = 2;
	public static final int PLAY_STATUS_PAUSE = 3;

	/**
	 * Defaults to Settings.recordingVoicePath in init; setPlayerPath replaces it for the next
	 * start from the end state.
	 */
	public String mp3File;
	public OnPlayMusicInterface mPlayer;

	public interface OnPlayCallBackListener {
		void isShowAnim(boolean show);
	}

	public interface ControlPlayListener {
		void start();

		void stop();
	}

	private static final int MODE_DEFAULT = 0;
	private static final int MODE_SUBJECT = 1;
	private static final int MODE_ENDORSE = 2;
	/**
	 * Picks how setBackGround draws: the default mode animates, subject mode always keeps
	 * idleBackground, and endorse mode animates only while playing.
	 */
	private int mode = MODE_DEFAULT;
	/**
	 * Drawable shown whenever the button is not playing; setBackGround(int) swaps it and redraws
	 * at once.
	 */
	private int idleBackground = R.drawable.record_play_animate_03;
	private ProgressBar processBar;
	private OnPlayCallBackListener playCallBackListener;
	private ControlPlayListener mControlListener;

	public PlayButton(Context context) {
		super(context);
		init(context);
	}

	public PlayButton(Context context, AttributeSet attrs) {
		// 从layout加载时默认启用的构造函数
		super(context, attrs);
		init(context);
	}

	public PlayButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mp3File = Settings.recordingVoicePath;
		this.setOnClickListener(this);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.close();
		}
	}

	@Override
	public void onClick(View v) {
		// Loading and playing both stop, the end state starts the file from the beginning, and
		// pause resumes with the no-argument play.
		switch (currstatus) {
		case PLAY_STATUS_Load:
			mPlayer.stop(); // 停止播放
			break;
		case PLAY_STATUS_DOING:
			mPlayer.stop();
			break;
		case PLAY_STATUS_END:
			PlayerManager.setCurrentPlayer("stop", this);
			PlayerManager.addListener(event);
			mPlayer.play(mp3File);
			break;
		case PLAY_STATUS_PAUSE:
			mPlayer.play();
			break;
		}
		// This runs with the unchanged currstatus; the player callbacks redraw again once the
		// state actually moves.
		setBackGround();
	}

	public PlayerManager.OnPlayStateListener event = new PlayerManager.OnPlayStateListener() {
		
		@Override
		public void onReceive(String event, Bundle data) {
			// Any other event name is ignored, and exceptions from stopPlay are swallowed here.
			if(event.equals("stop")){
				try {
					stopPlay();
				} catch (Exception e) {
				}
			}
		}
	};
	

	@Override
	public void onPlayComplete() {
		// Complete, fail, error and stop all return the button to PLAY_STATUS_END.
		currstatus = PLAY_STATUS_END;
		setBackGround();
	}

	@Override
	public void onPlayFail() {
		currstatus = PLAY_STATUS_END;
		setBackGround();
	}

	@Override
	public void onPlayError() {
		currstatus = PLAY_STATUS_END;
		setBackGround();
	}

	@Override
	public void onPlayPause() {
		currstatus = PLAY_STATUS_PAUSE;
		setBackGround();
	}

	@Override
	public void onPlayPrepare() {
		currstatus = PLAY_STATUS_Load;
		setBackGround();
	}

	@Override
	public void onPlayStart() {
		currstatus = PLAY_STATUS_DOING;
		setBackGround();
	}

	@Override
	public void onPlayStop() {
		currstatus = PLAY_STATUS_END;
		setBackGround();
	}

	/**
	 * PLAY_STATUS_PAUSE has no case, so the last background stays in place. Outside the default
	 * mode the idle background stays and the progress bar and listeners show the state.
	 */
	public void setBackGround() { // 动画
		// Loading counts as playing, so listeners see it as active. For example, currstatus 0
		// shows the progress bar, calls isShowAnim(true) and start(); currstatus 3 hides the bar,
		// calls isShowAnim(false) and stop().
		boolean playing = currstatus == PLAY_STATUS_Load || currstatus == PLAY_STATUS_DOING;
		if (processBar != null) {
			processBar.setVisibility(currstatus == PLAY_STATUS_Load ? View.VISIBLE : View.GONE);
		}
		if (playCallBackListener != null) {
			playCallBackListener.isShowAnim(playing);
		}
		if (mControlListener != null) {
			if (playing) {
				mControlListener.start();
			} else {
				mControlListener.stop();
			}
		}
		// Endorse mode falls through to the switch only while playing, so it animates like the
		// default mode then.
		if (mode == MODE_SUBJECT || (mode == MODE_ENDORSE && !playing)) {
			setBackgroundResource(idleBackground);
			return;
		}
		switch (currstatus) {
		case PLAY_STATUS_Load: // 载入声音
			setBackgroundResource(R.anim.play);
			// The cast relies on R.anim.play inflating to an AnimationDrawable, and start is
			// called because a frame animation set as a background does not run by itself.
			AnimationDrawable animation = (AnimationDrawable) getBackground();
			animation.start();
			break;
		case PLAY_STATUS_DOING:
			setBackgroundResource(R.anim.play);
			AnimationDrawable animation1 = (AnimationDrawable) getBackground();
			animation1.start();
			break;
		case PLAY_STATUS_END:
			setBackgroundResource(idleBackground);
			break;
		}
	}

	public void setPlayer(OnPlayMusicInterface player) {
		this.mPlayer = player;
		// Registers this button for the player's callbacks, so every state change reaches
		// currstatus and the background.
		this.mPlayer.setOnPlayCompleteListener(this);
	}

	public void setPlayerPath(String Path) {
		this.mp3File = Path;
	}

	public void stopPlay() {
		if (this.mPlayer != null) {
			this.mPlayer.stop();
		}
		// Sets the end state directly instead of waiting for onPlayStop, so the UI resets even
		// when no player is set.
		this.currstatus = PLAY_STATUS_END;
		setBackGround();
	}

	public void setProcessBar(ProgressBar processBar) {
		this.processBar = processBar;
	}

	public void setBackGround(int drawableRes) {
		this.idleBackground = drawableRes;
		setBackGround();
	}

	public void setMode() {
		this.mode = MODE_SUBJECT;
	}

	public void setEndorseMode() {
		this.mode = MODE_ENDORSE;
	}

	public void setOnPlayCallBackListener(OnPlayCallBackListener listener) {
		this.playCallBackListener = listener;
	}

	public void setmControlListener(ControlPlayListener listener) {
		this.mControlListener = listener;
	}
}
