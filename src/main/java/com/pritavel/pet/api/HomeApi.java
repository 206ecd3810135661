/*
 * Queues home-screen calls: a version check, a banner lookup by type, and an activation call that
 * is sent only until the app is marked activated.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.dto.ActivationFirstOpenDto;
import com.pritavel.pet.dto.AdBannerInfo;
import com.pritavel.pet.dto.VersionInfo;
import com.pritavel.pet.model.MYBannerData;

public final class HomeApi extends ApiBase {

    public static void enqueue(ApiCallback<VersionInfo> apiCallback) {
        enqueue("https://api.backend.example/home/checkversion/", VersionInfo.class, apiCallback);
    }

    public static void getBanners(MYBannerData.BannerType bannerType, ApiCallback<AdBannerInfo> apiCallback) {
        // The banner type travels as its enum ordinal, so the first constant is sent as 0;
        // reordering the enum changes what the server receives.
        enqueue("https://api.backend.example/banner/index/", AdBannerInfo.class, apiCallback, new NameValuePair("type", Integer.valueOf(bannerType.ordinal())));
    }

    public static void fetchFirstOpen() {
        if (!AppPrefs.isAppActivated()) {
            enqueue("https://api.backend.example/activation/firstOpen/", ActivationFirstOpenDto.class, new FirstOpenCallback());
        }
    }
}
