/*
 * Banner view that fetches ad banners for its banner type from the home API and turns each
 * returned ad's picture and link into banner data before redrawing. When both of the first ad's
 * picture dimensions are positive, that picture sets the banner's aspect ratio. An error response
 * is passed on to onRequestSuccess together with the error DTO.
 */
package com.pritavel.pet.uiwidget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.HomeApi;
import com.pritavel.pet.dto.AdBannerInfo;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYBannerInfo;

import java.util.ArrayList;

public class CommonAdBannerView extends MYBannerView {

    public CommonAdBannerView(Context context) {
        this(context, null);
    }

    public CommonAdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAdBannerView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View initiateBannerView(Context context, Object object) {
        // Adds nothing to the parent's banner view; the override returns it unchanged.
        View view = super.initiateBannerView(context, object);
        return view;
    }

    @Override
    public void requestBannerData() {
        HomeApi.getBanners(getBannerType(), new ApiCallback<AdBannerInfo>() {

                    @Override
                    protected boolean needShowError() {
                        return false;
                    }

                    @Override
                    public void onRequestError(BaseDTO baseDTO) {
                        onRequestSuccess(baseDTO);
                    }

                    @Override
                    public void onRequestSuccessEx(AdBannerInfo result) {
                        if (result != null) {
                            if (result.content != null) {
                                ArrayList<MYBannerInfo> adinfos = result.content.adInfos;
                                if (adinfos != null && !adinfos.isEmpty()) {
                                    // A fresh list replaces the old one only when ads arrived; if
                                    // the response has no ads, mBanners keeps its previous
                                    // contents.
                                    mBanners = new ArrayList<MYBannerData>();
                                    for (MYBannerInfo adInfo : adinfos) {
                                        MYBannerData bannerData = new MYBannerData();
                                        bannerData.image_url = adInfo.pic;
                                        bannerData.target_url = adInfo.url;

                                        mBanners.add(bannerData);
                                    }

                                    // The ratio comes only from the first ad, so a 720 by 240
                                    // picture gives setBannerRatio(720, 240), while a zero width
                                    // or height leaves the current ratio in place.
                                    if (adinfos.get(0).pic.getWidth() > 0 && adinfos.get(0).pic.getHeight() > 0) {
                                        setBannerRatio(adinfos.get(0).pic.getWidth(),
                                                adinfos.get(0).pic.getHeight());
                                    }
                                }

                                // Runs whenever the response has content, even with no ads, so the
                                // view redraws with whatever mBanners holds.
                                realRefreshBanner();
                            }
                        }
                    }
                });
    }

}
