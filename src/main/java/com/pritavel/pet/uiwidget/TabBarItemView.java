/*
 * Single bottom-bar tab built from a HomeTab: its label, a placeholder icon and a count badge. The
 * badge color depends on whether the tab is Cart. The badge starts visible only for Cart and Msg.
 * After any setMsgCount call, the badge is shown only while the stored count is positive.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.model.MYTabBarIcon;

public class TabBarItemView extends FrameLayout {

	private HomeTab mTab;
	private MYTabBarIcon mIcon;
	private TextView mCountTextView;
	private TextView mTextView;
	private int mCount;
	private SimpleDraweeView mIconView;

	public TabBarItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabBarItemView(Context context, HomeTab tab) {
		super(context);
		// A null tab fails fast, because every later step reads mTab.
		if (tab == null) {
			throw new IllegalStateException("tab is null");
		}
		this.mTab = tab;
		inflate(context, R.layout.tab_bar_item, this);
		mIconView = (SimpleDraweeView) this.findViewById(R.id.tab_item_icon);
		mTextView = (TextView) this.findViewById(R.id.tab_item_text);
		mCountTextView = (TextView) this.findViewById(R.id.tab_item_count);

		mTextView.setText(mTab.text);
		// The tab's drawable is set as a placeholder scaled center-inside, so it shows while no
		// image URI has been loaded.
		mIconView.getHierarchy().setPlaceholderImage(
				getResources().getDrawable(mTab.icon),
				ScalingUtils.ScaleType.CENTER_INSIDE);
		int color = (mTab == HomeTab.Cart ? R.color.tab_bar_msg_count_cart
				: R.color.tab_bar_msg_count_me);
		mCountTextView.setTextColor(getResources().getColor(color));
		showCount(mTab == HomeTab.Cart || mTab == HomeTab.Msg);
	}

	private boolean isGroupTab() {
		return mTab == HomeTab.Group;
	}

	private void showCount(boolean visible) {
		mCountTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getMsgCount() {
		return mCount;
	}

	public void setMsgCount(int count) {
		this.mCount = count;
		// Counts above 99 show "99+". For example, 150 shows "99+" while getMsgCount still returns
		// 150.
		String countText = (count > 99) ? "99+" : String.valueOf(count);
		mCountTextView.setText(countText);
		// Zero or negative counts hide the badge, even for Cart and Msg.
		showCount(count > 0);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		isGroupTab();
	}
}
