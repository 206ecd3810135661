/*
 * Sets up the header from the intent extras: a given or blank title, a close image and a share
 * button, each shown only when its flag is set. It then loads the url in a JavaScript-enabled
 * WebView. The WebViewClient keeps http(s) navigation inside the view and passes other schemes to
 * PageNavigator, and the WebChromeClient fills in the title when none was given. Back walks the
 * web history first. Share builds one entry per platform from the current title and address and
 * shows a ShareDialog, which then calls the onEventShareTo* methods.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritavel.pet.R;
import com.pritavel.pet.api.QzoneShareHelper;
import com.pritavel.pet.api.ShareApi;
import com.pritavel.pet.api.WeiboShareApi;
import com.pritavel.pet.api.WeixinShareHelper;
import com.pritavel.pet.dialog.ShareDialog;
import com.pritavel.pet.model.MYShareContent;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

/**
 * In-app browser for http(s) links. Extras: "url", "title" (null shows the page's own title),
 * "show_close" and "show_share".
 */
public class MYWebViewActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    private String title;
    private MYShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initHeader();
        title = getIntent().getStringExtra("title");
        // A null title leaves the text empty until the page's own title arrives.
        header.getTitleTextView().setText(title);
        header.getLeftButton().setOnClickListener(this);
        header.getRightButton2().setImageResource(R.drawable.icon_login_close);
        header.getRightButton2().setOnClickListener(this);
        // Both flags default to false, so the close and share buttons are hidden unless requested.
        header.getRightButton2().setVisibility(getIntent().getBooleanExtra("show_close", false) ? View.VISIBLE : View.GONE);
        header.getRightButton().setText(R.string.share);
        header.getRightButton().setOnClickListener(this);
        header.getRightButton().setVisibility(getIntent().getBooleanExtra("show_share", false) ? View.VISIBLE : View.GONE);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Web links stay in this page; app links (pritavel://...) open their screens.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "http" also matches "https". Returning false lets the WebView load the link
                // itself; any other scheme goes to PageNavigator.openUrl and is not loaded here.
                if (url.startsWith("http")) {
                    return false;
                }
                PageNavigator.openUrl(MYWebViewActivity.this, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // This reads the title saved from the extra, so the page's title never replaces a
                // given one. TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(title)) {
                    header.getTitleTextView().setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == header.getLeftButton()) {
            // The left button behaves exactly like the back key.
            onBackPressed();
        } else if (v == header.getRightButton()) {
            // The page is shared with its title and current address on every platform.
            shareInfo = new MYShareInfo();
            shareInfo.shareInfo = new ArrayList<MYShareContent>();
            for (ShareApi.SharePlatform platform : ShareApi.SharePlatform.values()) {
                MYShareContent content = new MYShareContent();
                content.platform = platform;
                // The title is read at tap time: the given title or the page's title.
                content.title = header.getTitleTextView().getText().toString();
                // getUrl gives the address now shown, after any in-page navigation.
                content.url = webView.getUrl();
                shareInfo.shareInfo.add(content);
            }
            new ShareDialog(this, shareInfo).setPayload(this).show();
        } else {
            // The remaining clicked view is the close image; it closes the screen without walking
            // the history.
            finish();
        }
    }

    // Handlers the share dialog calls by name.
    public void onEventShareToWechat() {
        // shareInfo is set only when the share button is tapped, which happens before the dialog
        // can call these methods.
        WeixinShareHelper.share(shareInfo, false, null);
    }

    /**
     * Same helper as the WeChat share above, with the flag set to true.
     */
    public void onEventShareToMoments() {
        WeixinShareHelper.share(shareInfo, true, null);
    }

    public void onEventShareToQQ() {
        QzoneShareHelper.share(this, shareInfo, null);
    }

    public void onEventShareToWeibo() {
        WeiboShareApi.shareToWeibo(this, shareInfo, null);
    }
}
