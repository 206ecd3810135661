/*
 * Shows one web page inside a snapping page layout and switches among three states: a loading
 * indicator, the web view, and a network error panel with a refresh button. The constructor
 * inflates the layout and sets the web view up for JavaScript, zoom and overview layout. It
 * installs its own WebViewClient and starts in the loading state, with the content at least one
 * screen tall. setData loads the URL only once. The client keeps later links in the same view and
 * shows the content when a page starts. On an error it blanks the page, sets mNoShowContent and
 * shows the error panel. mNoShowContent blocks the loading and content states until refresh clears
 * it.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapPageLayout;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapWebView;

public class ProductDetailWebView extends FrameLayout implements
        SnapPageLayout.SnapPageContent {

	private View mContent;
	SnapWebView mWebView;
	private View mLoading;
	private View mNetWork;

	String mFaqUrl;
	/**
	 * Set by the first setData call; later calls are ignored, so mFaqUrl keeps the first URL
	 * passed.
	 */
	private boolean mIsLoadFinis;
	/**
	 * True from a load error until refresh is tapped; while it is set, showLoading and showContent
	 * do nothing, so a later onPageStarted cannot hide the error panel.
	 */
	boolean mNoShowContent;

	public ProductDetailWebView(Context context) {
		this(context, null);
	}

	public ProductDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.product_detail_faq, this);
		this.setBackgroundColor(getResources().getColor(R.color.white));

        TextView pageViewNetworkErrorText = (TextView) findViewById(R.id.page_view_network_error_text);
        // All four drawable ids are 0, so every compound drawable around the error text is removed
        // and only the text remains.
        pageViewNetworkErrorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		mContent = findViewById(R.id.content);

		mWebView = (SnapWebView) findViewById(R.id.webview);
		mLoading = findViewById(R.id.loading);
		mLoading.setPadding(0, DisplayUtils.dp2px(60.0F), 0, 0);
		mNetWork = findViewById(R.id.network_errors);

		initNetWork();
		initWebView();

		showLoading();

		// Using the screen height as the minimum makes the content area fill at least one screen
		// before any page has loaded.
		setContentMinHeight(DisplayUtils.getScreenHeight());
	}

	/**
	 * Each state method calls this first, so after it runs exactly one of the three views is
	 * visible.
	 */
	private void hideAll() {
		mWebView.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mNetWork.setVisibility(View.GONE);
	}

	private void initNetWork() {
		((Button) mNetWork.findViewById(R.id.page_view_refresh))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag is cleared before reloading so that the next onPageStarted can
						// switch back to the web view.
						mNoShowContent = false;
						mWebView.loadUrl(mFaqUrl);
					}
				});
		mNetWork.setPadding(0, DisplayUtils.dp2px(70.0F), 0, 0);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView() {
		// 擴充套件支持 JavaScript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 擴充套件支援縮放
		mWebView.getSettings().setSupportZoom(true);
		// 設定出現縮放工具
		mWebView.getSettings().setBuiltInZoomControls(true);
		// 擴充套件可任意比例縮放
		mWebView.getSettings().setUseWideViewPort(true);

		// 自適應螢幕
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Together with the wide viewport set above, this starts the page zoomed out to fit its
		// width on screen.
		mWebView.getSettings().setLoadWithOverviewMode(true);

		// 隱藏縮放工具
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}

		MyWebViewClient mWebViewClient = new MyWebViewClient();
		mWebView.setWebViewClient(mWebViewClient);
	}

	@Override
	public boolean isAtBottom() {
		return mWebView.isAtBottom();
	}

	@Override
	public boolean isAtTop() {
		return mWebView.isAtTop();
	}

	public void setContentMinHeight(int mContentMinHeight) {
		mContent.setMinimumHeight(mContentMinHeight);
	}

	private void showContent() {
		if (!mNoShowContent) {
			hideAll();
			mWebView.setVisibility(View.VISIBLE);
			setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	private void showLoading() {
		if (!mNoShowContent) {
			hideAll();
			mLoading.setVisibility(View.VISIBLE);
			setBackgroundColor(getResources().getColor(R.color.bg_page));
		}
	}

	private void showNetWorkError() {
		hideAll();
		mNetWork.setVisibility(View.VISIBLE);
		setBackgroundColor(getResources().getColor(R.color.bg_page));
	}

	public void setData(String url) {
		if (!mIsLoadFinis) {
			this.mFaqUrl = url;
			mWebView.loadUrl(mFaqUrl);
			mIsLoadFinis = true;
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load about:blank itself; any other non-empty URL is
			// loaded into this same view, and returning true marks it as handled here.
			if ("about:blank".equals(url)) {
				return false;
			}

			if(!TextUtils.isEmpty(url))
			mWebView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// These run back to back, so the net visible state is the web view; if mNoShowContent
			// is set, neither call changes anything.
			showLoading();
			showContent();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Replaces the failed page with an empty HTML document before the flag is set and the
			// error panel is shown.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mNoShowContent = true;
			showNetWorkError();
		}
	}
}
