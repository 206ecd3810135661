/*
 * Silent callback for the account-detail refresh that saves the returned user into the session;
 * saveSession keeps the existing auth session if the reply lacks one.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;

final class UserInfoCallback extends ApiCallback {
    UserInfoCallback() {
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO baseDTO) {
        UserInfo userInfo = (UserInfo) baseDTO;
        super.onRequestSuccessEx(userInfo);
        if (userInfo != null) {
            UserSessionApi.saveSession(userInfo.getUser());
        }
    }
}
