/*
 * Click handler for one configured picture banner: it opens that banner's url through
 * PageNavigator, using the clicked view's Context.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.utils.PageNavigator;

final class BannerClickListener implements View.OnClickListener {
	final ProductRelativeHolder owner;
	final MYBannerInfo banner;
	BannerClickListener(final ProductRelativeHolder owner, MYBannerInfo myBannerInfo) {
		this.owner = owner;
		this.banner = myBannerInfo;
	}

	@Override
	public final void onClick(View v) {
		PageNavigator.openUrl(v.getContext(), banner.url);
	}
}
