/*
 * Receives the result of uploading a recorded audio for SpokeManActivity, and on success passes
 * the audio on to postEndorse.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.utils.CommonUtils;

final class AudioUploadCallback2 implements UpLoadPhotoApi.OnPhotoUploadListener {
    final MYAudio audio;
    final SpokeManActivity activity;

    AudioUploadCallback2(SpokeManActivity activity, MYAudio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public final void onUploaded(String resultCode, boolean isOk) {
        // On success, resultCode is stored as audio_url before postEndorse. On failure, a toast is
        // shown and loading is dismissed here.
        if (isOk) {
            this.audio.audio_url = resultCode;
            this.activity.postEndorse(this.audio);
            return;
        }
        CommonUtils.showToast(R.string.publish_fail);
        this.activity.dismissLoading();
    }
}
