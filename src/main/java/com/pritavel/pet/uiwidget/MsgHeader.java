/*
 * Shows four message-category tiles (fans, comments, collects, notifications), each with an unread
 * marker driven by the shared NewsCount from NewsCountApi. Clicking a tile while logged out opens
 * login. Otherwise it zeroes that category's count on the shared object, opens the matching
 * message list and redraws the markers. onResume rereads the counts and registers this view with
 * EventDispatcher as the message subscriber, so the host should call it whenever the screen
 * returns.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pritavel.pet.R;
import com.pritavel.pet.api.MessageApi;
import com.pritavel.pet.api.NewsCountApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.model.NewsCount;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.PageNavigator;

public class MsgHeader extends FrameLayout implements View.OnClickListener {
	private MessgeTipView mFans;
	private MessgeTipView mComments;
	private MessgeTipView mCollets;
	private MessgeTipView mNotifys;

	public MsgHeader(Context context) {
		super(context);
        init();
	}

	public MsgHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

    public MsgHeader(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MsgHeader(Context context, AttributeSet attrs,
                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

	/**
	 * Runs from every constructor, and must, because onClick and onEventMessageCountChanged use
	 * the four tile fields without null checks.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.msg_tab_header, this);
		mFans = (MessgeTipView) findViewById(R.id.fans);
		mCollets = (MessgeTipView) findViewById(R.id.collects);
		mComments = (MessgeTipView) findViewById(R.id.comments);
		mNotifys = (MessgeTipView) findViewById(R.id.notifys);
		
		mFans.setData(R.drawable.icon_fans, R.string.msg_icon_title_fans);
		mComments.setData(R.drawable.icon_comments, R.string.msg_icon_title_comments);
		mCollets.setData(R.drawable.icon_follow, R.string.msg_icon_title_collects);
		mNotifys.setData(R.drawable.icon_notify, R.string.msg_icon_title_notifys);
		mFans.setOnClickListener(this);
		mCollets.setOnClickListener(this);
		mComments.setOnClickListener(this);
		mNotifys.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A logged-out click only opens login and leaves every count untouched.
		if (!UserSessionApi.isLoggedIn()) {
            PageNavigator.openLoginFresh(getContext());
		} else {
			// som is the object NewsCountApi hands out, so zeroing a field here changes what later
			// getNewsCount reads see; only the tile equal to v matches.
			NewsCount som = NewsCountApi.getNewsCount();
			if (v == mFans) {
				som.fan = 0;
				PageNavigator.openMessageList(getContext(), MessageApi.MessageListType.fan);
			}
			if (v == mCollets) {
				som.praisesOrCollect = 0;
				PageNavigator.openMessageList(getContext(), MessageApi.MessageListType.praisesOrCollect);
			}
			if (v == mComments) {
				som.comment = 0;
				PageNavigator.openMessageList(getContext(), MessageApi.MessageListType.comment);
			}
			if (v == mNotifys) {
				som.system = 0;
				PageNavigator.openMessageList(getContext(), MessageApi.MessageListType.system);
			}
			// Redraws all four markers so the clicked tile's marker hides at once.
			onEventMessageCountChanged();
		}
	}

    /**
     * A null NewsCount hides every marker; otherwise a marker shows only for a count above zero,
     * e.g. comment = 3 shows the comments marker and comment = 0 hides it.
     */
    public void onEventMessageCountChanged() {
		NewsCount som = NewsCountApi.getNewsCount();
		mFans.setMessgeVisible(som != null && som.fan > 0);
		mComments.setMessgeVisible(som != null && som.comment > 0);
		mCollets.setMessgeVisible(som != null && som.praisesOrCollect > 0);
		mNotifys.setMessgeVisible(som != null && som.system > 0);
	}

    public void onResume() {
        onEventMessageCountChanged();
        EventDispatcher.setMessageSubscriber(this);
    }
}
