/*
 * Handles hints from paster views. hideAll(true) clears the show flag on every child of
 * pasteLayout and redraws it, hideAll(false) does nothing, and onTip shows the scale-tip toast.
 * Each child is cast to XGPasterView.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.XGPasterView;
import com.pritavel.pet.utils.CommonUtils;

final class PasterTipListener implements XGPasterView.OnTipListener {
	final CameraFilterActivity activity;

	PasterTipListener(CameraFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void hideAll(boolean flag) {
		if (flag) {
			for (int i = 0; i < this.activity.pasteLayout.getChildCount(); i++) {
				XGPasterView view = (XGPasterView) this.activity.pasteLayout.getChildAt(i);
				if (null != view) {
					view.setShowFlag(false);
					view.invalidate();
				}
			}
		}
	}

	@Override
	public void onTip() {
		CommonUtils.showToast(R.string.paste_scale_tip);
	}
}
