/*
 * Banner view whose callback picks the banners for its own banner type out of a combined Banner
 * response. It converts each picture and link into banner data, then sets the aspect ratio from
 * the first picture and redraws. requestBannerData builds that callback, and an error response is
 * passed on to onRequestSuccess together with the error DTO.
 */
package com.pritavel.pet.uiwidget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.Banner;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYBannerInfo;

import java.util.ArrayList;

public class CommonBannerView extends MYBannerView {

    public CommonBannerView(Context context) {
        this(context, null);
    }

    public CommonBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBannerView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View initiateBannerView(Context context, Object object) {
        View view = super.initiateBannerView(context, object);
        return view;
    }

    @Override
    public void requestBannerData() {
        getBannerType();
        new ApiCallback<Banner>() {

                    @Override
                    protected boolean needShowError() {
                        return false;
                    }

                    @Override
                    public void onRequestError(BaseDTO baseDTO) {
                        onRequestSuccess(baseDTO);
                    }

                    @Override
                    public void onRequestSuccessEx(Banner result) {

                        // The list is looked up by this view's banner type within the combined
                        // response.
                        ArrayList<MYBannerInfo> adinfos = result.getBanners(getBannerType());
                        if (adinfos != null && !adinfos.isEmpty()) {
                            mBanners = new ArrayList<MYBannerData>();
                            for (MYBannerInfo adInfo : adinfos) {
                                MYBannerData bannerData = new MYBannerData();
                                bannerData.image_url = adInfo.pic;
                                bannerData.target_url = adInfo.url;

                                mBanners.add(bannerData);
                            }
                            // The ratio always follows the first banner's picture, so 640 by 320
                            // gives setBannerRatio(640, 320).
                            setBannerRatio(adinfos.get(0).pic.getWidth(),
                                    adinfos.get(0).pic.getHeight());

                        }
                        // Called even when no banners matched, so the view redraws with the
                        // previous mBanners list.
                        realRefreshBanner();
                    }
                };
    }

}
