/*
 * Parses a raw upload reply into an origin image URL and a small image URL for the UploadCallback.
 */
package com.pritavel.pet.api;

import com.android.volley.Response;

import org.json.JSONObject;

final class UpLoadPhotoPairResponseListener implements Response.Listener {
    final UpLoadPhotoApi.UploadCallback callback;

    UpLoadPhotoPairResponseListener(UpLoadPhotoApi.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        if (str != null) {
            try {
                // For example, {"code":200,"content":{"origin":"a","small":"b"}} yields
                // onImageUploaded("a", "b", true). A different code, bad JSON or a missing key
                // throws or falls through to the single failure call at the end.
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.getInt("code") == 200) {
                    JSONObject contentObject = jsonObject.getJSONObject("content");
                    if (contentObject != null) {
                        String originUrl = contentObject.getString("origin");
                        String smallUrl = contentObject.getString("small");
                        this.callback.onImageUploaded(originUrl, smallUrl, true);
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
        this.callback.onImageUploaded(null, null, false);
    }
}
