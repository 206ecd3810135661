/*
 * Long-press handler for the user center's clear-cache row that shows the current size of the
 * app's internal cache directory as a toast.
 */
package com.pritavel.pet.viewholder;

import android.text.format.Formatter;
import android.view.View;

import com.pritavel.commons.ContextHolder;
import com.pritavel.pet.MyApplication;
import com.pritavel.pet.utils.CommonUtils;

final class CacheSizeLongClickListener implements View.OnLongClickListener {
    final UserCenterViewHolder owner;

    CacheSizeLongClickListener(UserCenterViewHolder userCenterViewHolder) {
        this.owner = userCenterViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Only the internal cache directory is measured, not the external one that a click on the
        // row also clears; any failure while sizing is printed and no toast appears.
        try {
            CommonUtils.showToast(Formatter.formatFileSize(MyApplication.getInstance(), CommonUtils.getFolderSize(ContextHolder.getContext().getCacheDir())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press, so the row's click handler, which deletes the
        // cache, does not also run on release.
        return true;
    }
}
