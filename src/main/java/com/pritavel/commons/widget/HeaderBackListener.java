/*
 * Closes the screen that hosts a CommonHeader: on any click it finishes the header's context, but
 * only when that context is an Activity.
 */
package com.pritavel.commons.widget;

import android.app.Activity;
import android.view.View;

final class HeaderBackListener implements View.OnClickListener {
	final CommonHeader header;

	HeaderBackListener(CommonHeader header) {
		this.header = header;
	}

	@Override
	public final void onClick(View v) {
		if (header.getContext() instanceof Activity) {
			((Activity) header.getContext()).finish();
		}
	}
}
