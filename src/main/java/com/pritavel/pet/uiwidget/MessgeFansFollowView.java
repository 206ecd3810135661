/*
 * A list row for a fan or followed user, showing an avatar, a name, a pet summary line and a
 * follow button. initView inflates the layout and wires clicks from the avatar, the name and the
 * button to onClick. setData binds a MYUser, builds the pet summary from string formats, and
 * passes the user to the MYFocusTV button. Taps on the avatar or name open the user's personal
 * space, and taps on the button call its doFocus.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.PageNavigator;

public class MessgeFansFollowView extends LinearLayout implements View.OnClickListener {

	//== data
	private MYUser user;
	
	//== view
	private RatioImageView mUserHeadImage;
	private SocialView mName;
	private SocialView mTime;
	private MYFocusTV mFocusTextView;
	private View mTopline;
	
	public MessgeFansFollowView(Context context) {
		super(context);
		initView();
	}

	public MessgeFansFollowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MessgeFansFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MessgeFansFollowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_fanfollow_list_item, this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.white);

		mUserHeadImage = (RatioImageView) findViewById(R.id.usericon);
		mName = (SocialView) findViewById(R.id.name);
		mTime = (SocialView) findViewById(R.id.content);
		mFocusTextView = (MYFocusTV) findViewById(R.id.btn_follow);

		mUserHeadImage.setOnClickListener(this);
		mFocusTextView.setOnClickListener(this);
		mName.setOnClickListener(this);
		mTopline = findViewById(R.id.TopLine);
	}

	@Override
	public void onClick(View v) {
		// The avatar and name branches read user.id and user.nickname, so they rely on setData
		// having stored a non-null user first.
		switch (v.getId()) {
		case R.id.usericon:
		case R.id.name:
			PageNavigator.openPersonalSpace(getContext(), user.id, user.nickname);
			break;
		case R.id.btn_follow:
			mFocusTextView.doFocus();
			break;
		default:
			break;
		}
	}

	public void setData(MYUser data) {
		user = data;
		if (user != null) {
			mName.setText(user.getNickName());
			// The class and type are formatted first. If both are empty, the result is replaced
			// with an empty string so that the outer format gets no leftover separators.
			String petinfotemp = ResourceUtils.getString(R.string.follow_user_info_format2, user.getPetClass(), user.getPetType());
			if (TextUtils.isEmpty(user.getPetType()) && TextUtils.isEmpty(user.getPetClass())) {
				petinfotemp = "";
			}
			// The second line is filled only when pets_info is non-null. Its visibility, however,
			// depends only on the pet nickname and petinfotemp. For example, if both are empty the
			// line is hidden.
			mTime.setText(user.pets_info == null ? "" : ResourceUtils.getString(R.string.follow_user_info_format, user.getPetNickName(), petinfotemp));
			if (TextUtils.isEmpty(user.getPetNickName()) && TextUtils.isEmpty(petinfotemp))
				mTime.setVisibility(GONE);
			else
				mTime.setVisibility(VISIBLE);

			ImageLoader.load(user.getIcon(), mUserHeadImage);
			// The follow button receives the same user object, which it uses when doFocus runs.
			mFocusTextView.setMYUser(user);
		}
	}

	/**
	 * Hides the top divider with GONE rather than INVISIBLE, so it takes up no space.
	 */
	public void setTopLineVisible(boolean visible) {
		mTopline.setVisibility(visible ? VISIBLE : GONE);
	}
}
