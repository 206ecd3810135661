/*
 * On a successful reply for ResetPasswordMobleActivity, shows the dialog asking the user to log in
 * again. onRequestFinish hides loading, and other outcomes use the base class handling.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dto.BaseDTO;

final class ResetPasswordMobileCallback extends ApiCallback<BaseDTO> {
    final ResetPasswordMobleActivity activity;

    ResetPasswordMobileCallback(ResetPasswordMobleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccess(BaseDTO content) {
        this.activity.getIntent();
        DialogHelper.showLoginAgainDialog(this.activity);
    }
}
