/*
 * Runs when a paster view removes itself. The view leaves pasteLayout, and when isPasteAdded
 * reports its MYPaste gone from the layout, that item is unselected in the picker adapter. The
 * view's tag must hold a MYPaste.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.uiwidget.XGPasterView;

final class PasterRemoveListener implements XGPasterView.OnRemoveListener {
	final CameraFilterActivity activity;
	final XGPasterView view;

	PasterRemoveListener(CameraFilterActivity activity, XGPasterView pasterView) {
		this.activity = activity;
		this.view = pasterView;
	}

	@Override
	public void onRemove() {
		MYPaste item = (MYPaste) this.view.getTag();
		this.activity.pasteLayout.removeView(this.view);
		if (!CameraFilterActivity.isPasteAdded(this.activity, item)) {
			item.isSelected = false;
			this.activity.pasterAdapter.updateItem(item);
		}
	}
}
