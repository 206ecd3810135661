/*
 * Key listener that consumes only the search key by returning true for it; every other key falls
 * through to the dialog's default handling.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyLockListener implements DialogInterface.OnKeyListener{

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
