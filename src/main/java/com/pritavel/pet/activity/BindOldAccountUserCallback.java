/*
 * Handles the reply to the user-info request made while binding an old account. A network failure
 * shows a network-error toast, a success hands the returned user to the activity's bind-success
 * dialog, and the finish hook dismisses the activity's loading indicator.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.utils.CommonUtils;

/**
 * 绑定老账户获取用户信息的回调
 */
final class BindOldAccountUserCallback extends ApiCallback<UserInfo> {
    final BindOldAccountActivity activity;

    BindOldAccountUserCallback(final BindOldAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * 接口访问失败后执行的方法
     */
    @Override
    public final void onNetworkFailure(VolleyError error) {
        CommonUtils.showToast(R.string.netwrok_error_hint);

    }

    /**
     * 接口访问最终执行的方法
     */
    @Override
    public final void onRequestFinish() {
        activity.dismissLoading();
    }

    /**
     * 接口访问成功后执行的方法
     */
    @Override
    public final void onRequestSuccess(final BaseDTO baseDTO) {
        UserInfo result = (UserInfo) baseDTO;
        // A null DTO shows no dialog and no message.
        if (result != null) {
            BindOldAccountActivity.showBindSuccessDialog(activity, result.getUser());
        }

    }

}
