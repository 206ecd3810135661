/*
 * On success, refreshes the home message badge from NewsCountApi.getUnreadCount rather than from
 * the response body. It then posts a message-count-changed event so other listeners can update.
 * Errors are not shown.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.NewsCountApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.NewsCountDto;
import com.pritavel.pet.utils.EventDispatcher;

final class HomeNewsCountCallback extends ApiCallback<NewsCountDto> {
    final HomeActivity activity;

    HomeNewsCountCallback(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        this.activity.updateMessageBadge(NewsCountApi.getUnreadCount());
        EventDispatcher.postMessageCountChanged();
    }
}
