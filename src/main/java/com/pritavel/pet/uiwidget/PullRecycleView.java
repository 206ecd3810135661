/*
 * A pull-to-refresh container whose scrolling content is a RecyclerView, with a load-more trigger
 * driven by scroll position. initView creates the RecyclerView, hands it to the base class through
 * addViewForPtrFrameLayout and starts it with a two-column vertical staggered grid. On each
 * downward scroll, if a listener is set, the last visible position is compared with the adapter
 * size minus loadMoreRemainCount, and onLoadMore fires near the end. The layout manager, adapter,
 * item decorations and extra scroll listeners are set through the config and set methods. An
 * adapter must be set through them before scrolling, because the scroll check reads mAdapter.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.pritavel.pet.adapter.SubjectAdapter;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;

public class PullRecycleView extends PullToRefreshBase<RecyclerView> {
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    private RecyclerView mPullView;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * How many items from the end load-more starts; with 20 items and the default 3 it fires once
     * the last visible position reaches 16, since 16+1 >= 17.
     */
    int loadMoreRemainCount = 3;

    public PullRecycleView(Context context) {
        super(context);
        initView(null);
    }

    public PullRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PullRecycleView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * Finds the first visible position for each kind of layout manager; a staggered grid reports
     * one first item per span and the smallest is taken, and any other manager gives 0.
     */
    private int getFirstVisiblePosition() {
        int pos = 0;
        if (mPullView.getLayoutManager() instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) mPullView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (mPullView.getLayoutManager() instanceof GridLayoutManager) {
            pos = ((GridLayoutManager) mPullView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (mPullView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mPullView.getLayoutManager();
            // A staggered grid fills one array slot per span, so the array is sized to the span
            // count.
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            layoutManager.findFirstVisibleItemPositions(lastPositions);
            pos = getMinPositions(lastPositions);
        }
        return pos;
    }

    /**
     * For a staggered grid the largest last position across the spans is the last visible item;
     * for a manager of any other type, the final item index is used.
     */
    final int getLastVisiblePosition() {
        int pos = 0;
        if (mPullView.getLayoutManager() instanceof LinearLayoutManager) {
            pos = ((LinearLayoutManager) mPullView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (mPullView.getLayoutManager() instanceof GridLayoutManager) {
            pos = ((GridLayoutManager) mPullView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (mPullView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mPullView.getLayoutManager();
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            layoutManager.findLastVisibleItemPositions(lastPositions);
            pos = getMaxPosition(lastPositions);
        }else{
            pos = mPullView.getLayoutManager().getItemCount()-1;
        }
        return pos;
    }

    /**
     * For spans reporting {7, 9} this returns 9; an empty array returns Integer.MIN_VALUE.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * For spans reporting {3, 2} this returns 2; an empty array returns Integer.MAX_VALUE.
     */
    private int getMinPositions(int[] positions) {
        int size = positions.length;
        int minPosition = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            minPosition = Math.min(minPosition, positions[i]);
        }
        return minPosition;
    }

    private void initView(AttributeSet attrs) {
        mPullView = new RecyclerView(getContext() , attrs);
        addViewForPtrFrameLayout(mPullView);
        mLayoutManager = new StaggeredGridLayoutManager (2,OrientationHelper.VERTICAL);
        mPullView.setLayoutManager(mLayoutManager);
        // setOnScrollListener fills the RecyclerView's single listener slot, which is separate
        // from the list that this class's setOnScrollListener adds to, so added listeners never
        // replace the load-more check.
        mPullView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
                super.onScrollStateChanged(recyclerView,newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,int dx ,int dy) {
                super.onScrolled(recyclerView,dx,dy);
                // dy > 0 limits the check to scrolling toward the end; it can fire on every scroll
                // step while near the end, so onLoadMore may be called many times in a row.
                if(onLoadMoreListener != null  && dy > 0){
                    int remain =   getLastVisiblePosition()+1;
                    if(remain>= mAdapter.getItemCount()-loadMoreRemainCount){
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void configItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        mPullView .addItemDecoration(itemDecoration);
    }

    /**
     * Replaces the default staggered grid; the position lookups then follow the type of the new
     * manager.
     */
    public void configLayoutMananger(RecyclerView.LayoutManager layoutMananger){
        this.mLayoutManager = layoutMananger;
        mPullView.setLayoutManager(mLayoutManager);
    }
    public void configRecycleViewAdapter(RecyclerView.Adapter adapter){
        this.mAdapter = adapter ;
        mPullView.setAdapter(adapter);
    }

    public RecyclerView getPullView(){
        return mPullView ;
    }

	/**
	 * A shortcut for a SubjectAdapter that also sets mAdapter, so the load-more check works with
	 * it.
	 */
	public void setAdapter(SubjectAdapter mGridAdapter) {
		configRecycleViewAdapter(mGridAdapter);
	}

    public void setLoadMoreRemainCount(int loadMoreRemainCount) {
        this.loadMoreRemainCount=loadMoreRemainCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener=onLoadMoreListener;
    }

    /**
     * Adds to the RecyclerView's listener list instead of replacing the internal load-more
     * listener.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mPullView.addOnScrollListener(onScrollListener);
    }
}
