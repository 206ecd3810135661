/*
 * Converts a list of items into banner entries and hands them to a CommonBannerView that the
 * holder creates once and exposes through getView. Each setData call rebuilds the entries from
 * scratch, sizes the banner from the first image and then sets its padding.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.model.MYBannerData;
import com.pritavel.pet.model.MYContext;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.uiwidget.banner.CommonBannerView;

import java.util.ArrayList;

public final class BannerHolder
{
    private CommonBannerView banner;

    public BannerHolder(final Context context) {
        banner = new CommonBannerView(context);
    }

    public final View getView() {
        return banner;
    }

    public final void setData(ArrayList<? extends MYData> list) {
        ArrayList<MYBannerData> bannerList = new ArrayList<MYBannerData>();
        for (int i = 0; i < list.size(); i++) {
            // Every element must be an MYContext; any other MYData subtype makes this cast throw a
            // ClassCastException.
            MYContext item = (MYContext) list.get(i);
            MYBannerData banner = new MYBannerData();
            banner.image_url = item.pic;
            banner.target_url = item.url;
            bannerList.add(banner);
        }
        // The whole banner takes the first image's aspect ratio, when there is a first image.
        if (!bannerList.isEmpty()) {
            // The local banner declared in the loop is out of scope here, so these calls reach the
            // CommonBannerView field.
            banner.setBannerRatio(bannerList.get(0).image_url.getWidth(), bannerList.get(0).image_url.getHeight());
        }
        banner.resetBannerData(bannerList);
        // Padding is 10 dp on the left, right and bottom and none on top, and it is reapplied on
        // each call.
        banner.setPadding(DisplayUtils.dp2px(10.0f), 0, DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(10.0f));
    }
}
