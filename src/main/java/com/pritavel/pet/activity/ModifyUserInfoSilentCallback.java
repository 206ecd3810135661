/*
 * Callback for user info requests that keeps errors quiet: needShowError returns false, and no
 * other hook is overridden.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.UserInfo;

final class ModifyUserInfoSilentCallback extends ApiCallback<UserInfo> {

	final ModifyUserInfoActivity activity;

	ModifyUserInfoSilentCallback(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	protected final boolean needShowError() {
		return false;
	}

}
