/*
 * Adapts a Volley error to an ApiCallback: it ends the request, logs it, lets the callback report
 * the failure, and records it through ErrorLogUtil.
 */
package com.pritavel.pet.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.pritavel.pet.utils.ErrorLogUtil;

final class ApiErrorListener implements Response.ErrorListener {
    final ApiCallback callback;

    ApiErrorListener(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        try {
            this.callback.onRequestFinish();
            Log.e("HttpApiBase", "request error", volleyError);
            this.callback.onNetworkFailure(volleyError);
            Throwable cause = volleyError.getCause();
            // JSON parse failures are not sent to ErrorLogUtil; all other errors are.
            if (cause == null || !(cause instanceof JsonSyntaxException)) {
                ErrorLogUtil.logVolleyError(volleyError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
