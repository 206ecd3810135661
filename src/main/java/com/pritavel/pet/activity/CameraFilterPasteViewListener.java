/*
 * Reacts to taps on one paster view in the GIF layout. A tap on the delete area removes the view
 * and deselects its paste in the paster list when no other paster still uses it. A tap on the
 * paste area raises the view or shows its mask. A tap on the control area does nothing.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.uiwidget.XGPasterView;

final class CameraFilterPasteViewListener implements XGPasterView.OnClickPasteViewListener {
    final CameraFilterActivity activity;
    final XGPasterView view;


    CameraFilterPasteViewListener(CameraFilterActivity activity, XGPasterView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClickControlArea() {
    }

    @Override
    public final void onClickDelArea() {
        MYPaste paste = (MYPaste) view.getTag();
        activity.pasteGifLayout.removeView(view);
        boolean used = CameraFilterActivity.isGifPasteAdded(activity, paste);
        if (!used) {
            paste.isSelected = false;
            activity.pasterAdapter.updateItem(paste);
        }
    }

    @Override
    public final void onClickPasteArea() {
        if (!view.isUsed()) {
            return;
        }
        // The last child draws on top. A covered view is only brought to the front by the first
        // tap, and a tap on a view that is already on top turns its show flag on and redraws it.
        boolean top = view == activity.pasteGifLayout.getChildAt(activity.pasteGifLayout.getChildCount() - 1);
        if (!top) {
            view.bringToFront();
        } else {
            if (!view.isPasteMaskShow()) {
                view.setShowFlag(true);
                view.invalidate();
            }
        }
    }
}
