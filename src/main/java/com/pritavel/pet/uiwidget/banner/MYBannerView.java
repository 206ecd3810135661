/*
 * Shows an auto-playing carousel of banner images inside a FrameLayout, with each page built by
 * initiateBannerView and opened by onClick through its tag. New data enters through
 * resetBannerData, whose realRefreshBanner sizes the slider, hands it the list, shows or hides it
 * and notifies the listener. refresh redraws any held list, then calls the requestBannerData hook.
 * Hosts pass lifecycle pauses and resumes through onPause and onResume.
 */
package com.pritavel.pet.uiwidget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public class MYBannerView extends FrameLayout implements View.OnClickListener{
	private MYSlideImageView mSlideImageView;
	
	public static interface OnBannerRefreshListener{
		void onRefresh(boolean hasData);
	}
	
	private OnBannerRefreshListener mListener;
	protected ArrayList<MYBannerData> mBanners;
	
	private MYBannerData.BannerType mBannerType;
	
	/**
	 * Default width-to-height ratio; only the ratio matters, since adjustImageViewHeight scales it
	 * to the screen width.
	 */
	private int mWidth = 750;
	private int mHeight = 330;
	
	public MYBannerView(Context context) {
		this(context, null);
	}

	public MYBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    @SuppressWarnings("deprecation")
	public MYBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        
        mSlideImageView = new MYSlideImageView(context);
        // Stays hidden until realRefreshBanner receives a non-empty list.
        mSlideImageView.setVisibility(View.GONE);
        addView(mSlideImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSlideImageView.setAutoPlay(true);
        mSlideImageView.setStrategy(new MYSlideImageView.Strategy() {
            @Override
            public View instantiateItem(Context context, Object data, int position) {
                return initiateBannerView(context, data);
            }
        });
	}
    
    private void adjustImageViewHeight() {
        int w = mWidth;
        int h = mHeight;
        // Height keeps the ratio at full screen width: with a 1080 px screen and the defaults,
        // 1080 * 330 / 750 = 475.2, truncated to 475.
        int height = (int) (DisplayUtils.getScreenWidth() * (h * (1.0)) / w);

        // The layout params are the ones passed to addView in the constructor, so they exist here.
        mSlideImageView.getLayoutParams().height = height;
        mSlideImageView.requestLayout();
    }

	private boolean hasBanner() {
		return mBanners != null && !mBanners.isEmpty();
	}
	
	public MYBannerData.BannerType getBannerType() {
		return mBannerType;
	}
	public View initiateBannerView(Context context, Object data) {
		MYBannerData item = (MYBannerData) data;		
		SimpleDraweeView ig = new SimpleDraweeView(context);
		Drawable draw = this.getResources().getDrawable(R.drawable.place_holder);
        ig.getHierarchy().setPlaceholderImage(draw,ScalingUtils.ScaleType.CENTER_CROP);
        ig.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
		ImageLoader.load(item.getBannerUrl(),ig);
		// The tag is the only link from a page back to its banner data, and onClick reads it.
		ig.setTag(item);
		ig.setOnClickListener(this);
		return ig;
	}
	@Override
	public void onClick(View v) {
		MYBannerData banner = (MYBannerData) v.getTag();
		if(banner != null) {
			if(mBannerType != null && mBannerType == MYBannerData.BannerType.me){
				String url = banner.target_url;
				HashMap<String, String> args = new HashMap<String, String>();
				args.put("BannerUrl", url);
				AnalyticsTracker.trackEvent("MeBannerClickEvent",args);
			}
			PageNavigator.openUrl(getContext(), banner.target_url);
		}
	}
	public void onPause() {
		mSlideImageView.onPause();
	}
	public void onResume() {
		mSlideImageView.onResume();
	}
	protected void realRefreshBanner() {
		boolean has = hasBanner();
		adjustImageViewHeight();
        mSlideImageView.setData(mBanners);
        // The slider gets the list even when it is null or empty and is then hidden.
        mSlideImageView.setVisibility(has ? View.VISIBLE : View.GONE);
		if(mListener != null) {
			mListener.onRefresh(has);
		}
	}
	
	public void refresh() {
		this.refresh(null);
	}
	
	public void refresh(OnBannerRefreshListener listener) {
		this.mListener = listener;
		// With no held data, nothing is redrawn and the listener is not called until
		// resetBannerData runs.
		if(mBanners != null && mBanners.size() > 0) {
			realRefreshBanner();
		}
		requestBannerData();
	}
	
	/**
	 * Empty here; as a public, non-final method it can be overridden to fetch banners and pass
	 * them to resetBannerData.
	 */
	public void requestBannerData() {
	}
	
	public void resetBannerData(ArrayList<MYBannerData> banners) {
		this.mBanners = banners;
		realRefreshBanner();
	}
	
	/**设置Banner高宽比*/
	public void setBannerRatio(int width, int height) {
		// The new ratio takes effect only on the next realRefreshBanner.
		this.mWidth = width;
		this.mHeight = height;
	}
	public void setBannerType(MYBannerData.BannerType bannerType){
		mBannerType = bannerType;
	}
}
