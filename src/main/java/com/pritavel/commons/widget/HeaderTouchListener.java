/*
 * Touch listener tied to a CommonHeader that returns true for every event, so the attached view
 * consumes each touch it receives.
 */
package com.pritavel.commons.widget;

import android.view.MotionEvent;
import android.view.View;

final class HeaderTouchListener implements View.OnTouchListener {
	final CommonHeader header;

	HeaderTouchListener(CommonHeader header) {
		this.header = header;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
