/*
 * Handles the version-check reply started by VersionUpdateClickListener. An available update opens
 * UpdateDownloader's update dialog; otherwise an up-to-date toast shows. Failures and error
 * replies each show a toast. onRequestFinish makes the update button clickable again.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.VersionInfo;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.UpdateDownloader;

final class VersionCheckCallback extends ApiCallback<VersionInfo> {
    final VersionUpdateClickListener listener;

    VersionCheckCallback(VersionUpdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRequestSuccess(BaseDTO content) {
        super.onRequestSuccess(content);
        VersionInfo version = (VersionInfo) content;
        // A null reply, a missing version or hasUpdate false all count as already up to date.
        if (version == null || version.version == null || !version.version.hasUpdate()) {
            CommonUtils.showToast(R.string.version_last_tip);
        } else {
            new UpdateDownloader(this.listener.activity, version.version).showUpdateDialog();
        }
    }

    @Override
    public final void onRequestFinish() {
        // Undoes the setClickable(false) that VersionUpdateClickListener sets before enqueueing.
        this.listener.activity.updateButton.setClickable(true);
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public final void onRequestError(BaseDTO content) {
        CommonUtils.showToast(R.string.error_data);
    }
}
