/*
 * Turns a Volley error during a photo upload into a failed onUploaded call with no content, then
 * records the error through ErrorLogUtil.
 */
package com.pritavel.pet.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pritavel.pet.utils.ErrorLogUtil;

final class UpLoadPhotoErrorListener implements Response.ErrorListener {
    final UpLoadPhotoApi.OnPhotoUploadListener callback;

    UpLoadPhotoErrorListener(UpLoadPhotoApi.OnPhotoUploadListener onPhotoUploadListener) {
        this.callback = onPhotoUploadListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.callback.onUploaded(null, false);
        ErrorLogUtil.logVolleyError(volleyError);
    }
}
