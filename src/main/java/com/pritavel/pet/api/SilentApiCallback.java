/*
 * Callback that shows no errors and stays on the current screen when the session fails.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.dto.BaseDTO;

final class SilentApiCallback extends ApiCallback<BaseDTO> {
    SilentApiCallback() {
    }

    @Override
    public final void onSessionFailure() {
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }
}
