/*
 * Inflates built-in loading, empty and network-error views and accepts a content view and an
 * "other" view from the caller. Every show method goes through show(), which makes one view
 * VISIBLE and sets each other non-null view to GONE. The retry button calls the registered host's
 * onEventErrorRefresh by name through ReflectionHelper. Several public methods are aliases that
 * forward to one implementation.
 */
package com.pritavel.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.commons.ResourceIds;

/**
 * 页面状态视图：加载中、内容、空、网络错误及其他视图，同一时刻只显示其中之一。
 * 网络错误时点击重试会调用宿主的 onEventErrorRefresh()。
 */
public class PageLoadingView extends FrameLayout implements View.OnClickListener {
	private final View loadingView;
	private final View emptyView;
	private final View networkErrorView;
	private final TextView emptyText;
	private View contentView;
	private View otherView;
	private Object host;

	public PageLoadingView(Context context) {
		this(context, null);
	}

	public PageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ResourceIds.Layout2.mia_commons_page_view, this, true);
		loadingView = findViewById(ResourceIds.Id.page_view_loading);
		emptyView = findViewById(ResourceIds.Id.page_view_empty);
		networkErrorView = findViewById(ResourceIds.Id.page_view_network_error);
		emptyText = (TextView) findViewById(ResourceIds.Id.page_view_empty_text);
		findViewById(ResourceIds.Id.page_view_refresh).setOnClickListener(this);
	}

	public void setContentView(View content) {
		// A view from elsewhere is moved here at index 0, so it draws beneath the state views in
		// this FrameLayout. A view that is already a child is not added again.
		if (content.getParent() != this) {
			if (content.getParent() != null) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			addView(content, 0);
		}
		contentView = content;
	}

	public void setOtherView(View other) {
		// Only records the view. Unlike setContentView, it does not add it as a child, so it must
		// already be in the hierarchy for showOtherView to have any effect.
		otherView = other;
	}

	public void subscribeRefreshEvent(Object host) {
		// The host used for retry; attachHost and subscribeErrorRefresh both end here, and a later
		// call replaces it.
		this.host = host;
	}

	public void attachHost(Object host) {
		subscribeRefreshEvent(host);
	}

	public void subscribeErrorRefresh(Object host) {
		subscribeRefreshEvent(host);
	}

	public void setEmptyText(int resId) {
		emptyText.setText(resId);
	}

	public void setEmptyText(String text) {
		emptyText.setText(text);
	}

	public void showLoading() {
		show(loadingView);
	}

	public void showDefaultLoading() {
		showLoading();
	}

	public void showContent() {
		show(contentView);
	}

	public void showEmpty() {
		show(emptyView);
	}

	public void showNetworkError() {
		show(networkErrorView);
	}

	public void showOtherView() {
		// If no other view is set, show(null) hides every view and shows nothing. showContent
		// behaves the same before setContentView.
		show(otherView);
	}

	public boolean isContentShown() {
		return isShown(contentView);
	}

	public boolean isContentShow() {
		return isContentShown();
	}

	public boolean isOtherViewShown() {
		return isShown(otherView);
	}

	private static boolean isShown(View view) {
		// Checks only the view's own visibility flag, not its parents, unlike View.isShown.
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	private void show(View shown) {
		// Null entries (content or other view not set) are skipped.
		for (View view : new View[]{contentView, otherView, loadingView, emptyView, networkErrorView}) {
			if (view != null) {
				view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The method is looked up by the name onEventErrorRefresh on the host, so renaming it in a
		// host breaks retry.
		ReflectionHelper.invokeMethod(host, "onEventErrorRefresh");
	}
}
