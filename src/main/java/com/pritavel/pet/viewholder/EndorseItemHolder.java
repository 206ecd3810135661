/*
 * Inflates and binds one row of an audio endorsement list: avatar, nickname, time, praise count
 * and a play button whose bar grows with the clip's length. bind stops the shared player, fills
 * the views from an MYEndorse and points the PlayButton at the clip's path. onClick sends taps on
 * the avatar or name to the user's personal space, taps on the length bar to the play button, and
 * taps on the praise view to its own praise action. setControlListener passes a play-state
 * listener straight through to the PlayButton.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYEndorse;
import com.pritavel.pet.uiwidget.MYPraiseEndorseTextView;
import com.pritavel.pet.uiwidget.PlayButton;
import com.pritavel.pet.uiwidget.PlayButton.ControlPlayListener;
import com.pritavel.pet.uiwidget.Player;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.pet.uiwidget.SocialView;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.utils.PlayerManager;
import com.pritavel.pet.utils.TimeUtils;

@SuppressLint("InflateParams")
public final class EndorseItemHolder implements OnClickListener {

	private View rootView;

	private Context context;
	private MYEndorse endorse;

	private RatioImageView avatarView;
	private SocialView nameView;
	private ProgressBar progressBar;
	private TextView playTimeText;
	private PlayButton playButton;
	private ViewGroup lengthLayout;
	private SocialView timeView;
	private MYPraiseEndorseTextView praiseView;

	public EndorseItemHolder(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_endorse_list_item, null);
		avatarView = (RatioImageView) rootView.findViewById(R.id.usericon);
		nameView = (SocialView) rootView.findViewById(R.id.name);
		timeView = (SocialView) rootView.findViewById(R.id.time);
		playTimeText = (TextView) rootView.findViewById(R.id.playTime);
		playButton = (PlayButton) rootView.findViewById(R.id.playbtn);
		// Each holder gets its own Player; the progress bar set below is driven through the
		// button.
		playButton.setPlayer(new Player());
		lengthLayout = (ViewGroup) rootView.findViewById(R.id.lengthlay);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
		playButton.setBackGround(R.drawable.transparence);
		playButton.setProcessBar(progressBar);
		praiseView = (MYPraiseEndorseTextView) rootView.findViewById(R.id.zanNum);
		// All four clickable views share this holder as listener, and onClick tells them apart by
		// object identity rather than by id.
		praiseView.setOnClickListener(this);
		lengthLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		nameView.setOnClickListener(this);
	}

	public View getView() {
		return rootView;
	}

	public void bind(MYEndorse endorse) {
		this.endorse = endorse;
		// Tells the shared PlayerManager to stop the current player before this row is rebound.
		PlayerManager.setCurrentPlayer("stop", null);
		if(this.endorse != null) {
			if(this.endorse.endorse_user != null) {
				ImageLoader.load(this.endorse.endorse_user.getIcon(), avatarView);
				nameView.setText(this.endorse.endorse_user.nickname);
			}
			timeView.setText(this.endorse.created);
			if(this.endorse.audio != null) {
				playTimeText.setText(TimeUtils.formatVoiceDuration(this.endorse.audio.getSoundsLength()));
				playButton.setPlayerPath(this.endorse.audio.getSounds());
				playButton.setEndorseMode();
				// The width is 70dp plus 5dp for each unit of getSoundsLength; a length of 10
				// gives 120dp, converted to pixels.
				lengthLayout.getLayoutParams().width = DisplayUtils.dp2px(70.0F)
						+ DisplayUtils.dp2px(5.0F) * this.endorse.audio.getSoundsLength();
				// Needed because changing the LayoutParams width does not trigger a new layout by
				// itself.
				lengthLayout.requestLayout();
			}
			praiseView.setData(endorse);
		}
	}

	public void setControlListener(ControlPlayListener listener) {
		playButton.setmControlListener(listener);
	}

	@Override
	public void onClick(View v) {
		if(v == nameView || v == avatarView) {
			if(endorse.endorse_user != null) {
				PageNavigator.openPersonalSpace(context, endorse.endorse_user.id, endorse.endorse_user.nickname);
			}
		}
		if(v == lengthLayout) {
			// The bar forwards its tap to the play button, so tapping anywhere on the bar toggles
			// playback.
			playButton.onClick(playButton);
		}
		if(v == praiseView) {
			praiseView.doPraise();
		}
	}

}
