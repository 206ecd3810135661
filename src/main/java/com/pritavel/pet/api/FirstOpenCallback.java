/*
 * Silent callback for the first-open activation call: errors are not shown, and a successful reply
 * marks the app activated so HomeApi stops sending the call.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.dto.ActivationFirstOpenDto;
import com.pritavel.pet.dto.BaseDTO;

final class FirstOpenCallback extends ApiCallback {
    FirstOpenCallback() {
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO baseDTO) {
        if (((ActivationFirstOpenDto) baseDTO).isSuccess()) {
            AppPrefs.setAppActivated();
        }
    }
}
