/*
 * Reads a raw upload reply and hands its content string to the OnPhotoUploadListener, or reports
 * failure.
 */
package com.pritavel.pet.api;

import com.android.volley.Response;

import org.json.JSONObject;

final class UpLoadPhotoResponseListener implements Response.Listener {
    final UpLoadPhotoApi.OnPhotoUploadListener callback;

    UpLoadPhotoResponseListener(UpLoadPhotoApi.OnPhotoUploadListener onPhotoUploadListener) {
        this.callback = onPhotoUploadListener;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        if (str != null) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Only code 200 succeeds: {"code":200,"content":"x"} gives onUploaded("x", true).
                // Non-JSON text or a missing field is caught and ends in onUploaded(null, false).
                if (jsonObject.getInt("code") == 200) {
                    String content = jsonObject.getString("content");
                    this.callback.onUploaded(content, true);
                    return;
                }
            } catch (Exception e) {
            }
        }
        this.callback.onUploaded(null, false);
    }
}
