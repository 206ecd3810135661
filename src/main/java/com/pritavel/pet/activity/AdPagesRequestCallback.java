/*
 * Handles the reply to the ad-pages request made from AppStartActivity. The reply is handed to
 * AdPagesCache, then each page that has a show_img gets its adPic passed to ImageLoader.loadBitmap
 * with a null second argument. needShowError returns false for this request.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.cache.AdPagesCache;
import com.pritavel.pet.dto.AdPagesDto;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.AdPagesModel;

import java.util.ArrayList;

final class AdPagesRequestCallback extends ApiCallback<AdPagesDto> {
	final AppStartActivity activity;

	AdPagesRequestCallback(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final boolean needShowError() {
		return false;
	}

	@Override
	public final void onRequestSuccess(BaseDTO dto) {
		AdPagesDto adPagesDto = (AdPagesDto) dto;
		// Saving happens before the null checks, so the cache receives the reply as it is, even
		// when it is null or has no transition_info.
		AdPagesCache.saveAdPages(adPagesDto);
		if ((adPagesDto == null)
				|| (adPagesDto.content == null)
				|| (adPagesDto.content.transition_info == null)) {
			return;
		}

		ArrayList<AdPagesModel> pages = adPagesDto.content.transition_info;
		int i = 0;
		while (true) {
			if (i >= pages.size())
				break;
			AdPagesModel page = pages.get(i);
			if (page.show_img != null)
				ImageLoader.loadBitmap(page.show_img.adPic, null);
			i++;
		}

	}
}
