package com.pritavel.pet.activity;

import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.uiwidget.XGPasterView;

final class CameraFilterPasterRemoveListener implements XGPasterView.OnRemoveListener {
    final CameraFilterActivity activity;
    final XGPasterView view;

    CameraFilterPasterRemoveListener(CameraFilterActivity activity, XGPasterView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onRemove() {
        MYPaste paste = (MYPaste) view.getTag();
        activity.pasteGifLayout.removeView(view);
        // The view is removed before the check. The paste stays selected while isGifPasteAdded still
        // reports it in use.
        boolean used = CameraFilterActivity.isGifPasteAdded(activity, paste);
        if (!used) {
            paste.isSelected = false;
            activity.pasterAdapter.updateItem(paste);
        }
    }
}
