/*
 * Completes login after the password step. On success it saves the session from the returned user,
 * sets login state 1 and stores the mobile as the latest account. It then relaunches through
 * PageNavigator and opens ModifyPersonInfoActivity. Errors go to the activity's handleErrorCode by
 * code, and network failures show a toast. The next button is made clickable again after every
 * request.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.cache.LoginPrefs;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

final class InputPasswordCallback extends ApiCallback<UserInfo> {
    final InputPasswordActivity activity;

    InputPasswordCallback(InputPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean needShowDialog(int code) {
        // Only code 401 asks the base class for its dialog.
        return code == 401;
    }

    @Override
    public final void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }

    @Override
    public final void onRequestError(BaseDTO dto) {
        // An error with a null body is ignored.
        if (dto != null) {
            InputPasswordActivity.handleErrorCode(this.activity, dto.code);
        }
    }

    @Override
    public final void onRequestFinish() {
        this.activity.nextButton.setClickable(true);
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        UserSessionApi.saveSession(((UserInfo) data).getUser());
        LoginPrefs.setLoginState(Integer.valueOf(1));
        AppPrefs.setLatestLoginAccount(this.activity.mobile);
        PageNavigator.relaunchAfterLogin((Context) this.activity);
        this.activity.startActivity(new Intent(this.activity, ModifyPersonInfoActivity.class));
    }
}
