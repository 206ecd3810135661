/*
 * Handles taps on one paster view on the camera filter screen. Delete removes the view from
 * pasteLayout and unselects its MYPaste in the picker when isPasteAdded reports it absent. Tapping
 * a used paster brings it to the front.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.uiwidget.XGPasterView;

final class PasterClickListener implements XGPasterView.OnClickPasteViewListener {
	final CameraFilterActivity activity;
	final XGPasterView view;

	PasterClickListener(CameraFilterActivity activity, XGPasterView pasterView) {
		this.activity = activity;
		this.view = pasterView;
	}

	@Override
	public void onClickControlArea() {
	}

	@Override
	public void onClickDelArea() {
		MYPaste item = (MYPaste) this.view.getTag();
		this.activity.pasteLayout.removeView(this.view);
		if (!CameraFilterActivity.isPasteAdded(this.activity, item)) {
			item.isSelected = false;
			this.activity.pasterAdapter.updateItem(item);
		}
	}

	@Override
	public void onClickPasteArea() {
		if (this.view.isUsed()) {
			// The last child is drawn on top. A tap on a lower view therefore only raises it, and
			// a later tap on the topmost view shows its mask.
			boolean flag = this.view == this.activity.pasteLayout.getChildAt(this.activity.pasteLayout.getChildCount() - 1);
			if (flag) {
				if (!this.view.isPasteMaskShow()) {
					this.view.setShowFlag(true);
					this.view.invalidate();
				}
			} else {
				this.view.bringToFront();
			}
		}
	}
}
