/*
 * Result handler for the logout request. When the request finishes it clears the owner's
 * requestPending flag, and on success it clears local login state, opens the home screen's Me tab
 * and finishes the owner's activity.
 */
package com.pritavel.pet.viewholder;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.service.ChatSupport;
import com.pritavel.pet.utils.PageNavigator;

final class LogoutRequestCallback extends ApiCallback<BaseDTO> {
    final UserCenterViewHolder owner;

    LogoutRequestCallback(UserCenterViewHolder userCenterViewHolder) {
        this.owner = userCenterViewHolder;
    }

    @Override
    public final void onRequestFinish() {
        super.onRequestFinish();

        // Reset here so a later confirm can send a new logout request.
        this.owner.requestPending = false;
    }

    @Override
    public final void onRequestSuccess(BaseDTO baseDto) {
        super.onRequestSuccess(baseDto);
        // Local session data, caches and notifications are cleared before the Me tab is opened.
        UserCenterViewHolder.logout();
        PageNavigator.openHomeTab(this.owner.activity, HomeTab.Me);
        this.owner.activity.finish();
        // Chat support is logged out last, after the activity has been asked to finish.
        ChatSupport.logout();

    }
}
