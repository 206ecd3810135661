/*
 * Base callback driven by the Volley listener adapters that getListener and getErrorListener wrap
 * around it. Those adapters call onRequestFinish first, then one of the success, error,
 * network-failure or session-failure hooks. Subclasses change behavior by overriding
 * needShowError, needShowDialog or the Ex hooks, which are empty here.
 */
package com.pritavel.pet.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.pritavel.pet.MyApplication;
import com.pritavel.pet.R;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

public class ApiCallback<T extends BaseDTO> {

    public Response.ErrorListener getErrorListener() {
        return new ApiErrorListener(this);
    }

    public Response.Listener<T> getListener() {
        return new ApiResponseListener(this);
    }

    protected boolean needShowError() {
        return true;
    }

    protected boolean needShowDialog(int code) {
        return false;
    }

    public void onNetworkFailure(VolleyError volleyError) {
        if (needShowError()) {
            Throwable cause = volleyError.getCause();
            if (cause != null && (cause instanceof JsonSyntaxException)) {
                CommonUtils.showToast(R.string.json_data_parse_error);
            } else {
                showNetworkErrorToast();
            }
        }
    }

    /**
     * A null DTO always toasts a parse error, even when needShowError is false, and passes an
     * empty BaseDTO to onRequestErrorEx. A non-null DTO reaches onRequestErrorEx only if it
     * carries a non-empty alert and errors are shown.
     */
    public void onRequestError(BaseDTO baseDTO) {
        if (baseDTO == null) {
            CommonUtils.showToast(R.string.json_data_parse_error);
            onRequestErrorEx(new BaseDTO());
        } else if (!TextUtils.isEmpty(baseDTO.alert) && needShowError()) {
            onRequestErrorEx(baseDTO);
        }
    }

    public void onRequestErrorEx(BaseDTO baseDTO) {
    }

    public void onRequestFinish() {

    }

    public void onRequestSuccess(BaseDTO baseDTO) {
        onRequestSuccessEx((T) baseDTO);
    }

    public void onRequestSuccessEx(T baseDTO) {
    }

    public void onSessionFailure() {
        // Opens the login screen from the application context; by this point ApiResponseListener
        // has already cleared the stored session.
        PageNavigator.openLoginFresh(MyApplication.getInstance());
    }

    public void showNetworkErrorToast() {
        CommonUtils.showToast(R.string.netwrok_error_hint);
    }
}
