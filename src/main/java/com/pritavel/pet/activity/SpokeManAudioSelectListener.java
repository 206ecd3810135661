/*
 * When a recording is ready, shows loading and enqueues its upload with AudioUploadCallback2. That
 * callback posts the endorsement, or dismisses loading on failure.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.UpLoadPhotoApi;
import com.pritavel.pet.dialog.RecordDialog;
import com.pritavel.pet.model.MYAudio;

final class SpokeManAudioSelectListener implements RecordDialog.RecordListener {
    final SpokeManActivity activity;

    SpokeManAudioSelectListener(SpokeManActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioReady(MYAudio audio) {
        this.activity.showDefaultLoading();
        UpLoadPhotoApi.enqueue(new AudioUploadCallback2(this.activity, audio));
    }
}
