/*
 * Lets a chat list ask for older items when the user scrolls toward its top. Every constructor
 * registers the list as its own scroll listener, and onScroll passes each event to a
 * ListViewOnScrollHelper that is created on the first scroll with this list as its up/down
 * listener. onScrollDown fires onLoadMore at most once per pending load, because mFinished goes
 * false when a load starts and only onLoadComplete sets it true again. Calling
 * onLoadComplete(true) blocks further loads until onLoadComplete(false) is called.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ChatListView extends ListView implements
        AbsListView.OnScrollListener, ListViewOnScrollHelper.OnScrollUpDownListener {

    /**
     * Default distance from the top: loading starts once the first visible index is at most 4.
     */
    private static final int REOLADNUM = 4;

    /**
     * True while no load is pending; a fresh list may load on its first downward scroll.
     */
    private boolean mFinished = true;
    private boolean mNoMoreData = false;

    private int mReloadNum = REOLADNUM;
    private ListViewOnScrollHelper mListViewOnScrollHelper;
    private onLoadMoreListener mOnloadMoreListener;

    public ChatListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    /**
     * 异步加载完数据调用此方法
     *
     * @param nomoredata 是否没有数据了
     */
    public void onLoadComplete(boolean nomoredata) {
        onLoadComplete();
        // Clears the pending flag first, then records whether further loads are allowed.
        mNoMoreData = nomoredata;
    }

    public void onLoadComplete() {
        mFinished = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The helper is created lazily on the first scroll callback rather than in the
        // constructors.
        if (mListViewOnScrollHelper == null)
            mListViewOnScrollHelper = new ListViewOnScrollHelper(this);
        mListViewOnScrollHelper.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScrollDown(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        // Example: with the default threshold, first visible index 3 starts a load, while index 10
        // does not; a second scroll before onLoadComplete is skipped.
        if (!mNoMoreData && mFinished && firstVisibleItem <= mReloadNum) {
            mFinished = false;
            if (mOnloadMoreListener != null) {
                mOnloadMoreListener.onLoadMore();
            }
        }
        // The downward-scroll notice goes out on every call, whether or not a load started.
        if (mOnloadMoreListener != null) {
            mOnloadMoreListener.onScrollDown();
        }
    }

    @Override
    public void onScrollUp(AbsListView view, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
        if (mOnloadMoreListener != null) {
            mOnloadMoreListener.onScrollUp();
        }
    }

    /**
     * Changes how close to the top a downward scroll must be before loading; it applies from the
     * next scroll.
     */
    public void setReLoadNum(int reLoadnum) {
        mReloadNum = reLoadnum;
    }

    public void setOnLoadMoreListener(onLoadMoreListener onloadMoreListener) {
        mOnloadMoreListener = onloadMoreListener;
    }

    public interface onLoadMoreListener {

        void onLoadMore();

        void onScrollUp();

        void onScrollDown();
    }

}
