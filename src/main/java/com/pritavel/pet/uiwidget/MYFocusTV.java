/*
 * A text view that works as a follow/unfollow button for one bound MYUser. Without a session,
 * doFocus registers this view for a login event and opens the login page, and onEventLogin retries
 * once the matching code arrives. With a session, it sends an unfollow or a follow request
 * depending on the user's follow flag. On a 200 response, the captured user's is_attentioned is
 * set, the text is refreshed if that user is still bound, and the optional listener is told.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;

public class MYFocusTV extends TextView {

	public interface OnFocusUpdateHeadViewAdapterListener {
		/**
		 * 加关注、取消关注成功更新view
		 */
		void onFocusUpdateHeadView();
	}

	OnFocusUpdateHeadViewAdapterListener mOnFocusUpdateHeadViewAdapter;
	/**
	 * Ties the login event back to this view; onEventLogin ignores any other code.
	 */
	private static final int requestFocusCode = 0x00001002;

	public MYFocusTV(Context context) {
		super(context);
	}

	public MYFocusTV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MYFocusTV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	MYUser mUser;

	public void doFocus() {
		if (mUser == null) {
			return;
		}
		if (!UserSessionApi.isLoggedIn()) {
			EventDispatcher.setLoginSubscriber(this, requestFocusCode);
			PageNavigator.openLoginFresh(getContext());
		} else if (mUser.getIsfollow()) {
			cancelFocus(mUser.getId());
		} else {
			addFocus(mUser.getId());
		}
	}

	public void onEventLogin(Integer code) {
		if (code == requestFocusCode)
			doFocus();
	}

	public void setMYSubject(MYSubject subject) {
		mUser = subject.user_info;
		updateText();
	}

	public void setMYUser(MYUser user) {
		mUser = user;
		updateText();
	}

	final void updateText() {
		if (null != mUser) {
			this.setText(mUser.getfollowText());
			// Selected is true while the user is not followed. For example, getIsfollow() false
			// gives selected true.
			this.setSelected(!mUser.getIsfollow());
		}
	}

	/**
	 * 取消关注
	 *
	 * @param id
	 *            关注的用户id
	 */
	private void cancelFocus(String id) {
		if (id == null) {
			return;
		}
		// parseInt throws NumberFormatException when the id is not a decimal integer. The parsed
		// value is sent back as a string.
		int user_id = Integer.parseInt(id);
		final MYUser target = mUser;
		ApiCallback<BaseDTO> apiCallback = new ApiCallback<BaseDTO>() {

			@Override
			public void onRequestSuccessEx(BaseDTO data) {
				if (null != data && data.code == 200) {
					// The user bound when the request was sent is the one changed; the text is
					// refreshed only if that user is still bound.
					target.is_attentioned = 0;
					if (target == mUser) {
						updateText();
					}
					if (null != mOnFocusUpdateHeadViewAdapter) {
						mOnFocusUpdateHeadViewAdapter.onFocusUpdateHeadView();
					}
				}
			}

		};
		SignedGsonRequest<BaseDTO> focusRequest = new SignedGsonRequest<BaseDTO>(
				"http://api.petapp.example/home/removeAttention", BaseDTO.class,
				apiCallback.getListener(), apiCallback.getErrorListener());

		HashMap<String, String> dataMap = new HashMap<String, String>();

		dataMap.put("user_id", String.valueOf(user_id));
		focusRequest.setParams(GsonUtils.toJson(dataMap));

		ApiBase.enqueue(focusRequest);
	}

	/**
	 * 添加关注
	 *
	 * @param id
	 *            关注的用户id
	 */
	private void addFocus(String id) {
		// There is no null check here, and parseInt throws NumberFormatException for a null or
		// non-numeric id.
		int user_id = Integer.parseInt(id);
		// The user captured here gets is_attentioned 1 even if another user is bound before the
		// response arrives.
		final MYUser target = mUser;

		ApiCallback<BaseDTO> apiCallback = new ApiCallback<BaseDTO>() {

			@Override
			public void onRequestSuccessEx(BaseDTO data) {
				// Any other code, or a null body, leaves the flag and the text unchanged.
				if (null != data && data.code == 200) {
					target.is_attentioned = 1;
					if (target == mUser) {
						updateText();
					}
					if (null != mOnFocusUpdateHeadViewAdapter) {
						mOnFocusUpdateHeadViewAdapter.onFocusUpdateHeadView();
					}
				}
			}

		};
		SignedGsonRequest<BaseDTO> focusRequest = new SignedGsonRequest<BaseDTO>(
				"http://api.petapp.example/home/attention/", BaseDTO.class,
				apiCallback.getListener(), apiCallback.getErrorListener());

		HashMap<String, String> dataMap = new HashMap<String, String>();

		dataMap.put("user_id", String.valueOf(user_id));
		focusRequest.setParams(GsonUtils.toJson(dataMap));
		ApiBase.enqueue(focusRequest);
	}

	public void setOnFocusUpdateHeadViewAdapter(
			OnFocusUpdateHeadViewAdapterListener onFocusUpdateHeadViewAdapter) {
		mOnFocusUpdateHeadViewAdapter = onFocusUpdateHeadViewAdapter;
	}
}
