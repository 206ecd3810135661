/*
 * Routes each parsed reply to its ApiCallback by the DTO's code. Code 200 is success, 1000 ends
 * the session, and anything else, including a null reply, is an error.
 */
package com.pritavel.pet.api;

import com.android.volley.Response;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;

final class ApiResponseListener implements Response.Listener {
    final ApiCallback callback;

    ApiResponseListener(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        BaseDTO baseDTO = (BaseDTO) obj;
        try {
            this.callback.onRequestFinish();
            if (baseDTO != null && baseDTO.code == 200) {
                this.callback.onRequestSuccess(baseDTO);
            } else if (baseDTO == null || baseDTO.code != 1000) {
                // The server's alert is toasted only for a non-null DTO, and only when the
                // callback shows errors and does not want a dialog for this code. A null DTO skips
                // the toast and goes straight to onRequestError.
                if (!(baseDTO == null || !this.callback.needShowError() || this.callback.needShowDialog(baseDTO.code))) {
                    CommonUtils.showToast(baseDTO.alert);
                }
                this.callback.onRequestError(baseDTO);
            } else {
                // Code 1000: the session is no longer valid
                UserSessionApi.clearSession();
                this.callback.onSessionFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
