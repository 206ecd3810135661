/*
 * Wires one audio clip's row. A PlayButton plays the given path and reports its playing state back
 * through isShowAnim, which starts or stops two side animations. The send and reload buttons stop
 * the shared current player before calling the PlayerCallback. The constructor looks up every view
 * and attaches this object as listener, so it must run before setAudio and setCallback.
 */
package com.pritavel.pet.viewholder;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.PlayButton;
import com.pritavel.pet.uiwidget.Player;
import com.pritavel.pet.utils.PlayerManager;
import com.pritavel.pet.utils.TimeUtils;

public final class AudioPlayerHolder implements View.OnClickListener, PlayButton.OnPlayCallBackListener {
	private View root;
	private PlayButton playButton;
	private TextView timeText;
	private View leftAnim;
	private View rightAnim;
	private View reloadLayout;
	private Button reloadButton;
	private Button reloadButton2;
	private Button sendButton;
	PlayerCallback callback;
	private int mode = 1;

	public interface PlayerCallback {
		void onSend();
		void onReload();
	}

	public AudioPlayerHolder(View root) {
		this.root = root;
		playButton = (PlayButton) this.root.findViewById(R.id.playbtn);
		timeText = (TextView) this.root.findViewById(R.id.time2);
		leftAnim = this.root.findViewById(R.id.leftAnim2);
		rightAnim = this.root.findViewById(R.id.rightAnim2);
		// Runs before any playback so both animation views start hidden and stopped.
		stopAnim();
		reloadLayout = this.root.findViewById(R.id.reloadLayout);
		playButton.setPlayer(new Player());
		playButton.setOnPlayCallBackListener(this);
		reloadButton = (Button) this.root.findViewById(R.id.reLoad);
		reloadButton2 = (Button) this.root.findViewById(R.id.reLoad2);
		sendButton = (Button) this.root.findViewById(R.id.send);
		reloadButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		reloadButton2.setOnClickListener(this);
		// The reload layout group shows first; showReload later swaps it for the single second
		// reload button.
		reloadButton2.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Both animation views' backgrounds must be Animatable drawables, or the casts here and in
	 * isShowAnim throw ClassCastException.
	 */
	private void stopAnim(){
		 leftAnim.setVisibility(View.GONE);
		 rightAnim.setVisibility(View.GONE);
		((Animatable)leftAnim.getBackground()).stop();
		((Animatable)rightAnim.getBackground()).stop();
	}

	public final void showReload(){
		reloadButton2.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
	}

	public final void setCallback(final PlayerCallback callback){
		this.callback = callback;
	}

	public final void setAudio(String path, int duration){
		playButton.setPlayerPath(path);
		timeText.setText(TimeUtils.formatDuration(duration));
	}

	@Override
	public final void isShowAnim(boolean isShow) {
		if (isShow) {
			leftAnim.setVisibility(View.VISIBLE);
			rightAnim.setVisibility(View.VISIBLE);
			((Animatable)leftAnim.getBackground()).start();
			((Animatable)rightAnim.getBackground()).start();
		}else{
			stopAnim();
		}
	}

	@Override
	public final void onClick(View v) {
		// Each branch first tells PlayerManager to stop whatever is playing, so audio does not
		// keep running after send or reload. With a null callback a click only stops playback.
		if (v == sendButton) {
			PlayerManager.setCurrentPlayer("stop",null);
			if(callback != null)
				callback.onSend();
		}
		if (v == reloadButton) {
			PlayerManager.setCurrentPlayer("stop",null);
			if(callback != null)
				callback.onReload();
		}
		if (v == reloadButton2) {
			PlayerManager.setCurrentPlayer("stop",null);
			if(callback != null)
				callback.onReload();
		}
	}

}
