package com.pritavel.pet.api;

import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public final class UserApi extends ApiBase {

    public static void getVerifyCode(String mobile, ApiCallback<BaseDTO> listener) {
        SignedGsonRequest srequest =
                new SignedGsonRequest<BaseDTO>("http://api.shop.example/account/getVerifyCode/", BaseDTO.class,
                        listener.getListener(), listener.getErrorListener());
        Map<String, String> record = new HashMap<String, String>();
        // The mobile number is sent as given, unlike in resetPassword.
        record.put("mobile", mobile);
        srequest.setParams(GsonUtils.toJson2(record));
        enqueue(srequest);
    }

    public static void resetPassword(String mobile, ApiCallback<BaseDTO> listener) {
        SignedGsonRequest srequest =
                new SignedGsonRequest<BaseDTO>("http://api.shop.example/account/resetPassword", BaseDTO.class,
                        listener.getListener(), listener.getErrorListener());
        Map<String, String> record = new HashMap<String, String>();
        // The mobile number is Base64-encoded before sending; getVerifyCode sends it unencoded.
        record.put("mobile", CodecUtil.encodeBase64(mobile));
        srequest.setParams(GsonUtils.toJson2(record));
        enqueue(srequest);
    }


    public enum ThreeLoginType{
        qq,
        weixin,
        weibo
    }
}
