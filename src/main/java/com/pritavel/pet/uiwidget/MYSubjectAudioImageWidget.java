/*
 * Shows one subject as a picture with a gif-point overlay, a tag-point overlay, an audio play
 * button and an endorsement icon with a count. Every constructor inflates the layout through init,
 * which also hands the gif layer to the play button so playback can drive the gif animations.
 * setData binds a subject and refreshes each part. Clicks go to the endorsement page or to the
 * subject's detail page. updateLocalData previews a local picture with gif points and no server
 * subject.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.activity.PawDetailActivity;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public class MYSubjectAudioImageWidget extends RatioRelativeLayout implements
		View.OnClickListener {

	private MYSubjectGifLayer mTagLayer;
	private RatioImageView mPictureImageView;
	private MYSubject mSubject;
	private MYSubjectWidgetPlayButton mSubjectWidgetPlayButon;
	private ImageButton mSpokeMan;
	private TextView mSpokeManNum;

	public MYSubjectAudioImageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MYSubjectAudioImageWidget(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public MYSubjectAudioImageWidget(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public MYSubjectAudioImageWidget(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs after the superclass constructor, so the children it looks up come from the layout it
	 * has just inflated. Both the widget itself and the endorsement button route their clicks to
	 * onClick.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.layout_subject_widget_audio_iamge, this);
		mTagLayer = (MYSubjectGifLayer) findViewById(R.id.taglayout);
		mTagPointLayer = (MYSubjectTagsLayer) findViewById(R.id.tagslayout);
		mPictureImageView = (RatioImageView) findViewById(R.id.picture_imageview);
		mSubjectWidgetPlayButon = (MYSubjectWidgetPlayButton) findViewById(R.id.playBtn);
		mSubjectWidgetPlayButon.setTagLayer(mTagLayer);
		mSpokeMan = (ImageButton) findViewById(R.id.spokeman);
		mSpokeManNum = (TextView) findViewById(R.id.spokeman_num);
		mSpokeMan.setOnClickListener(this);
		setOnClickListener(this);
	}

	private MYSubjectTagsLayer mTagPointLayer;

	/**
	 * The icon is shown only when isShowEndorse is true and openSpokemanMode is set. The count
	 * also needs endorse_count above 0. The icon image switches on the count even while the icon
	 * is hidden. Counts above 98 show as "99+": 98 shows "98", and 99 shows "99+".
	 */
	private void showEndorseNum(boolean openSpokemanMode) {
		boolean showSpokeMan = false;
		boolean showSpokeManNum = false;
		if (mSubject.isShowEndorse()) {
			showSpokeMan = true && openSpokemanMode;
			showSpokeManNum = mSubject.endorse_count > 0 && openSpokemanMode;
		}
		mSpokeMan.setVisibility(showSpokeMan ? View.VISIBLE : View.GONE);
		mSpokeManNum
				.setVisibility(showSpokeManNum ? View.VISIBLE : View.GONE);
		mSpokeMan
				.setImageResource(mSubject.endorse_count > 0 ? R.drawable.icon_iamge_audio_widget_spokeman_num
						: R.drawable.icon_iamge_audio_widget_spokeman);
		if (showSpokeManNum)
			mSpokeManNum.setText(mSubject.endorse_count > 98 ? "99+"
					: String.valueOf(mSubject.endorse_count));
	}

	public PlayButton getPlayButton() {
		return mSubjectWidgetPlayButon.getPlayButton();
	}

	@Override
	public void onClick(View v) {
		if (v == mSpokeMan && mSubject != null && mSubject.id != null) {
			if (mSubject.isShowEndorse())
				PageNavigator.openSpokeMan(getContext(), mSubject.id);
		}
		// Opening the detail page is skipped when the host context is already a PawDetailActivity.
		// Both branches need a non-null subject id.
		if (v == this && !(getContext() instanceof PawDetailActivity)
				&& mSubject != null && mSubject.id != null) {
			PageNavigator.openPawDetail(getContext(), mSubject.id);
		}
	}

	public void setData(MYSubject subject) {
		setData(subject, true);
	}

	/**
	 * A null subject only clears mSubject. The previous picture and overlays stay on screen, while
	 * clicks stop doing anything. The tag-point layer is hidden when the subject has no tag
	 * points, so tags from an earlier subject don't linger.
	 */
	public void setData(MYSubject subject, boolean openSpokemanMode) {
		mSubject = subject;
		if (mSubject != null) {
			mTagLayer.showLayer(mSubject, false);
			if (mSubject.getTagPoints() != null
					&& mSubject.getTagPoints().size() > 0) {
				mTagPointLayer.showLayer(mSubject, false);
			} else {
				mTagPointLayer.hideLayer();
			}
			ImageLoader.load(subject.getImageUrl(), mPictureImageView);
			showPlayBtn(mSubject.audio);
			showEndorseNum(openSpokemanMode);
		}
	}

	public void showAnim(boolean start) {
		mTagLayer.showAnim(start);
	}

	public void showPlayBtn(MYAudio audio) {
		// A missing audio or a zero length hides the button. Otherwise the sound path and its
		// length are passed down.
		if (audio == null || audio.getSoundsLength() == 0) {
			mSubjectWidgetPlayButon.setVisble(false);
		} else {
			mSubjectWidgetPlayButon.setVisble(true);
			mSubjectWidgetPlayButon.setPlayerPath(audio.getSounds());
			mSubjectWidgetPlayButon.setTime(audio.getSoundsLength());
		}

	}

	public void updateLocalData(ArrayList<MYGifPoint> tag_point, String picturePath) {
		MYSubject subject = new MYSubject();
		subject.group_points = tag_point;
		mTagLayer.showLayer(subject, false);
		ImageLoader.load("file://" + picturePath, mPictureImageView);
		mSpokeMan.setVisibility(View.GONE);
	}

}
