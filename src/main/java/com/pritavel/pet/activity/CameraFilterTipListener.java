/*
 * Callbacks from the paster views. hideAll(true) clears the show flag on each paster in the GIF
 * layout and redraws it, while hideAll(false) does nothing. onTip shows a toast about resizing
 * pastes.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.R;
import com.pritavel.pet.uiwidget.XGPasterView;
import com.pritavel.pet.utils.CommonUtils;

final class CameraFilterTipListener implements XGPasterView.OnTipListener {
    final CameraFilterActivity activity;

    CameraFilterTipListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏所有的是否显示的图标
     */
    @Override
    public final void hideAll(boolean hide) {
        if (hide) {
            // The cast requires every child of pasteGifLayout to be an XGPasterView; any other
            // child type would throw ClassCastException.
            for (int i = 0; i < activity.pasteGifLayout.getChildCount(); i++) {
                XGPasterView pasterView = (XGPasterView) activity.pasteGifLayout.getChildAt(i);
                if (pasterView != null) {
                    pasterView.setShowFlag(false);
                    pasterView.invalidate();
                }
            }
        }
    }

    /**
     * 显示贴纸大小调整
     */
    @Override
    public final void onTip() {
        CommonUtils.showToast(R.string.paste_scale_tip);
    }
}
