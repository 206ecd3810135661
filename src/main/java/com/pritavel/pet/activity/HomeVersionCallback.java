/*
 * Checks a version response on the home screen. When it carries version data whose hasUpdate is
 * true, it opens the update dialog through UpdateDownloader. A null response or version does
 * nothing, and errors are not shown.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.VersionInfo;
import com.pritavel.pet.utils.UpdateDownloader;

final class HomeVersionCallback extends ApiCallback<VersionInfo> {
    final HomeActivity activity;

    HomeVersionCallback(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        VersionInfo version = (VersionInfo) data;
        if (version != null && version.version != null && version.version.hasUpdate()) {
            new UpdateDownloader(this.activity, version.version).showUpdateDialog();
        }
    }
}
