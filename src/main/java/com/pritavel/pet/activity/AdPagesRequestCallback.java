package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.cache.AdPagesCache;
import com.pritavel.pet.dto.AdPagesDto;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.image.BitmapCallback;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.AdPagesModel;

import java.util.ArrayList;

final class AdPagesRequestCallback extends ApiCallback<AdPagesDto> {
	final AppStartActivity activity;

	AdPagesRequestCallback(AppStartActivity paramAppStartActivity) {
		this.activity = paramAppStartActivity;
	}

	@Override
	protected final boolean needShowError() {
		return false;
	}

	@Override
	public final void onRequestSuccess(BaseDTO paramBaseDTO) {
		AdPagesDto localAdPagesDto = (AdPagesDto) paramBaseDTO;
		// The reply is cached before the null checks, so a null or empty reply is saved as well.
		AdPagesCache.saveAdPages(localAdPagesDto);
		if ((localAdPagesDto == null)
				|| (localAdPagesDto.content == null)
				|| (localAdPagesDto.content.transition_info == null)) {
			return;
		}

		ArrayList localArrayList = localAdPagesDto.content.transition_info;
		int i = 0;
		while (true) {
			if (i >= localArrayList.size())
				break;
			AdPagesModel localAdPagesModel = (AdPagesModel) localArrayList.get(i);
			// Entries without show_img are skipped. Images load with no listener, so nothing is
			// notified when they finish.
			if (localAdPagesModel.show_img != null)
				ImageLoader.loadBitmap(localAdPagesModel.show_img.adPic, (BitmapCallback) null);
			i++;
		}

	}
}
