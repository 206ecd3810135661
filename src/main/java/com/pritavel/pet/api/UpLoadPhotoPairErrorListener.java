/*
 * On a Volley error, tells the upload callback that neither image URL is available and the upload
 * failed, then logs the error.
 */
package com.pritavel.pet.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pritavel.pet.utils.ErrorLogUtil;

final class UpLoadPhotoPairErrorListener implements Response.ErrorListener {
    final UpLoadPhotoApi.UploadCallback callback;

    UpLoadPhotoPairErrorListener(UpLoadPhotoApi.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.callback.onImageUploaded(null, null, false);
        ErrorLogUtil.logVolleyError(volleyError);
    }
}
