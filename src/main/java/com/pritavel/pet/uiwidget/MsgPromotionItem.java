/*
 * Displays one banner image from an MYBannerInfo with an optional title. A tap on the image logs
 * an analytics event carrying the banner URL and then opens that URL. setData stores the banner,
 * sizes the image to the picture's width-to-height ratio and starts the image load; onClick later
 * reads the stored mData.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;

public class MsgPromotionItem extends FrameLayout implements View.OnClickListener {

	private RatioImageView mImageView;
	private View mTitle;
	/**
	 * Public and replaced by setData; while it is null or its url is null, image taps do nothing.
	 */
	public MYBannerInfo mData;

	public MsgPromotionItem(Context context) {
		super(context);
		initView();
	}

	public MsgPromotionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    @TargetApi(11)
    public MsgPromotionItem(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public MsgPromotionItem(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.banner_msg_item, this);
		mTitle = findViewById(R.id.title);
		mImageView = (RatioImageView) findViewById(R.id.picture_imageview);
		mImageView.setOnClickListener(this);
	}

	private void setTitleVisible(boolean visible) {
		mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == mImageView && mData != null && mData.url != null) {
			String url = mData.url;
			// The event stores the banner URL under the key BannerUrl, and it is sent before the
			// page opens.
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("BannerUrl", url);
			AnalyticsTracker.trackEvent("MsgBannerClickEvent",values);
            PageNavigator.openUrl(getContext(), mData.url);
		}
	}

	/**
	 * A null data clears mData but leaves the previous image, ratio and title visibility on
	 * screen; with no pic the ratio is not changed and the loader is given an empty URL string.
	 */
	public void setData(MYBannerInfo data, boolean showTitle) {
		mData = data;
        if (mData!=null) {
            if (mData.pic != null) {
                mImageView.setRatio(mData.pic.getWidth(), mData.pic.getHeight());
            }
            ImageLoader.load(mData.pic == null ? "" : mData.pic.getUrl(), mImageView);
            setTitleVisible(showTitle);
        }
	}
}
