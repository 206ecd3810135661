/*
 * Wraps the pull-to-refresh library's classic-header frame with a simpler API. The constructor
 * installs a handler that allows a pull only when the content can be pulled down, and forwards the
 * start of a refresh to one listener. setRefreshing and onRefreshComplete map onto the library's
 * autoRefresh and refreshComplete. mPtrEnabled decides whether touches go through the pull logic
 * at all.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh frame with the classic header. Subclasses install their content with
 * addViewForPtrFrameLayout; from XML, a single child becomes the content.
 */
public class PullToRefreshBase<T extends View> extends PtrClassicFrameLayout {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private OnRefreshListener<T> mRefreshListener;
	private boolean mPtrEnabled = true;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows a pull only when the library's default check says the content can be
				// pulled down.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if (mRefreshListener != null) {
					// Passes this frame itself, so one listener can serve several frames.
					mRefreshListener.onRefresh(PullToRefreshBase.this);
				}
			}
		});
	}

	protected void addViewForPtrFrameLayout(View content) {
		// Setting the frame's content field makes the library move and test this view as the
		// pulled content.
		mContent = content;
		addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void setRefreshing() {
		// Starts a refresh as if the user had pulled, which then reaches onRefreshBegin.
		autoRefresh();
	}

	public void onRefreshComplete() {
		refreshComplete();
	}

	public void setPtrEnabled(boolean enabled) {
		// Affects touch handling only; setRefreshing still starts a refresh while pulling is
		// disabled.
		mPtrEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// With pulling disabled, touches go straight to the children.
		return mPtrEnabled ? super.dispatchTouchEvent(e) : dispatchTouchEventSupper(e);
	}
}
