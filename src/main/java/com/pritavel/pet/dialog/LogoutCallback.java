/*
 * Response handler for the logout request: after the base success handling, it dismisses the
 * relogin dialog and calls ChatSupport.logout. Only success is overridden; other outcomes use
 * ApiCallback's behavior.
 */
package com.pritavel.pet.dialog;

import android.content.DialogInterface;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.service.ChatSupport;

final class LogoutCallback extends ApiCallback<BaseDTO>
{
	final LogoutClickListener listener;
	final DialogInterface dialog;

	LogoutCallback(LogoutClickListener listener, DialogInterface dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onRequestSuccess(BaseDTO result) {
		super.onRequestSuccess(result);
		dialog.dismiss();
		ChatSupport.logout();
	}
}
