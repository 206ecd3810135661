/*
 * Wraps a StickyListHeadersListView in a pull-to-refresh frame. The constructor builds a
 * FrameLayout content holder and puts the list, and later any empty view, inside it. It also
 * installs a PtrHandler that decides when a pull may start and passes refresh starts to the
 * registered OnRefreshListener. The widget makes itself the list's scroll listener, so it can fire
 * load-more when scrolling stops near the end. It still forwards every scroll callback to a
 * listener set through setOnScrollListener, and most other public methods just delegate to the
 * inner list.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PullToRefreshStickyHeaderListView extends
		PullToRefreshBase
		implements
		AbsListView.OnScrollListener {
	private class ListRefreshHandler implements PtrHandler {

		@Override
		public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
				View header) {
			// When the list is visible, the list is the view tested for being at its top;
			// otherwise the empty view is tested, so pulling also works on an empty screen. If
			// neither applies, the content view passed in by the frame is tested.
			if (mListView.isShown()) {
				content = mListView;
			} else if (mListView.getEmptyView() != null){
				content = mListView.getEmptyView();
			}
			return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		}

		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {
			if (mListener != null) {
				mListener.onRefresh(PullToRefreshStickyHeaderListView.this);
			}
		}

	}

	private static final int DEFAULT_LOAD_MORE_REMAIN_COUNT = 3;

	/**
	 * How many items may remain below the last visible one when load-more fires; it starts at 3
	 * and is changed through setLoadMoreRemainCount.
	 */
	private int mLoadMoreRemainCount = 3;
	StickyListHeadersListView mListView;
	OnRefreshListener mListener;
	private OnLoadMoreListener mOnLoadMoreListener;
	private OnScrollListener mOnScrollListener;
	private FrameLayout mContent;

	public PullToRefreshStickyHeaderListView(Context context) {
		this(context, null);
	}

	public PullToRefreshStickyHeaderListView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshStickyHeaderListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContent = new FrameLayout(this.getContext());
		addViewForPtrFrameLayout(mContent);

		// The list receives the same attrs as this widget, so list attributes given in XML apply
		// to the inner list.
		mListView = new StickyListHeadersListView(this.getContext(), attrs);
		mListView.setId(android.R.id.list);
		mContent.addView(mListView);
		// This takes the list's only scroll-listener slot, which is why callers must use this
		// class's setOnScrollListener instead of the list's.
		mListView.setOnScrollListener(this);
		setPtrHandler(new ListRefreshHandler());
	}

	public void addHeaderView(View v) {
		this.mListView.addHeaderView(v);
	}

	public void addHeaderView(View v, Object data,
			boolean isSelectable) {
		this.mListView.addHeaderView(v, data, isSelectable);
	}

	public int getHeaderViewsCount() {
		return this.mListView.getHeaderViewsCount();
	}

	public final StickyListHeadersListView getRefreshableView() {
		return this.mListView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && mOnLoadMoreListener != null) {
			int lastVisibleItemIndex=getRefreshableView().getLastVisiblePosition();
			// Index of the last item, with header views counted as getCount counts them.
			int adapterCount=getRefreshableView().getCount()-1;
			// With zero or one item, adapterCount is at most 0 and load-more never fires.
			if(adapterCount>0){
				int remainCount=adapterCount-lastVisibleItemIndex;
				// For example, 20 items give index 19; with the last visible position at 16 the
				// remainder is 3, which meets the default of 3 and triggers load-more. The header
				// test requires the refresh header to be fully hidden (top equal to minus its
				// height), so load-more does not fire while a pull is showing.
				if(remainCount<=mLoadMoreRemainCount&&getHeader().getTop()==-getHeader().getHeight()) {
					mOnLoadMoreListener.onLoadMore();
				}
			}
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		this.mListView.setAdapter(adapter);
	}

	public void setEmptyView(View v) {
		if (v != null) {
			// A view can have only one parent, so it is detached from any old parent before being
			// added to mContent, and it is made visible.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			if (v.getVisibility() != View.VISIBLE) {
				v.setVisibility(View.VISIBLE);
			}
			mContent.addView(v);
			mListView.setEmptyView(v);
		}
	}

	public final void setLoadMoreRemainCount(int count){
		mLoadMoreRemainCount=count;
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mListView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		this.mListView.setOnItemLongClickListener(listener);
	}

	public final void setOnLoadMoreListener(
			OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.mListener = listener;
	}

	public final void setOnScrollListener(OnScrollListener l) {
		this.mOnScrollListener = l;
	}
	
	@Override
	public void setRefreshing() {
		// Jumps the list to its first item before the refresh starts.
		mListView.setSelection(0);
		super.setRefreshing();
	}
}
