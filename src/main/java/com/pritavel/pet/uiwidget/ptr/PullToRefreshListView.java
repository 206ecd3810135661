/*
 * A pull-to-refresh ListView. The constructor puts a FrameLayout in as the pulled content, places
 * a ListView inside it, and replaces the base handler with ListRefreshHandler. A refresh reaches
 * either the generic listener or the simple one, never both. The view registers itself as the
 * list's only scroll listener, so it can ask for more rows when scrolling stops near the end, then
 * pass every scroll call on to an outside listener.
 */
package com.pritavel.pet.uiwidget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The plain ListView flavour of PullToRefreshStickyHeaderListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener extends com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener {
	}

	private class ListRefreshHandler implements PtrHandler {
		@Override
		public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
			// When the list is hidden, for example because its empty view is showing, the pull
			// test uses the empty view instead.
			if (mListView.isShown()) {
				content = mListView;
			} else if (mListView.getEmptyView() != null) {
				content = mListView.getEmptyView();
			}
			return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		}

		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {
			// The generic listener wins; the simple one is called only when no generic listener is
			// set.
			if (mListener != null) {
				mListener.onRefresh(PullToRefreshListView.this);
			} else if (mSimpleListener != null) {
				mSimpleListener.onRefresh();
			}
		}
	}

	/**
	 * How many rows after the last visible one may remain before more are requested.
	 */
	private int mLoadMoreRemainCount = 3;
	ListView mListView;
	PullToRefreshBase.OnRefreshListener<ListView> mListener;
	OnRefreshListener mSimpleListener;
	private com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener mOnLoadMoreListener;
	private AbsListView.OnScrollListener mOnScrollListener;
	/**
	 * This private field belongs to this class; after construction it holds the same FrameLayout
	 * as the frame's own content field.
	 */
	private FrameLayout mContent;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContent = new FrameLayout(getContext());
		addViewForPtrFrameLayout(mContent);
		// The list receives this view's XML attributes, so list settings declared on this view
		// apply to it.
		mListView = new ListView(getContext(), attrs);
		mListView.setId(android.R.id.list);
		mContent.addView(mListView);
		// Scroll events must come through this view for load-more to work. Outside listeners go
		// through setOnScrollListener on this class, which forwards them.
		mListView.setOnScrollListener(this);
		// Replaces the handler the base constructor installed.
		setPtrHandler(new ListRefreshHandler());
	}

	public void addHeaderView(View v) {
		mListView.addHeaderView(v);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		mListView.addHeaderView(v, data, isSelectable);
	}

	public final ListView getRefreshableView() {
		return mListView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mOnLoadMoreListener != null) {
			// Index of the last row, headers and footers included.
			int adapterCount = mListView.getCount() - 1;
			// Example: 20 rows give index 19; with row 16 last visible, 19 - 16 = 3 <= 3 fires.
			// The header check requires the pull header to be fully tucked away. This can fire
			// again on every idle that meets these conditions.
			if (adapterCount > 0 && adapterCount - mListView.getLastVisiblePosition() <= mLoadMoreRemainCount
					&& getHeader().getTop() == -getHeader().getHeight()) {
				mOnLoadMoreListener.onLoadMore();
			}
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/** Ends the refresh; with removeHeader the pull header is also hidden. */
	public void setAdapter(ListAdapter adapter) {
		// Hands the adapter to the inner ListView, whose count drives the load-more check.
		mListView.setAdapter(adapter);
	}

	public void setEmptyView(View v) {
		if (v != null) {
			// Detaches the view from any previous parent so it can join the content frame.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			if (v.getVisibility() != View.VISIBLE) {
				v.setVisibility(View.VISIBLE);
			}
			// The empty view sits beside the list in the same frame, and the ListView switches
			// visibility between them.
			mContent.addView(v);
			mListView.setEmptyView(v);
		}
	}

	public final void setLoadMoreRemainCount(int count) {
		mLoadMoreRemainCount = count;
	}

	public final void setOnLoadMoreListener(com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	@Override
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> listener) {
		mListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mSimpleListener = listener;
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	public void setRefreshing() {
		// Scrolls to the first row before the refresh starts, so the list is at its top.
		mListView.setSelection(0);
		super.setRefreshing();
	}
}
