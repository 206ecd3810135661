/*
 * Builds signed account requests for a verification code, a password reset, a profile update, a
 * profile fetch, a pet type lookup and logout. Each one serializes its fields into a JSON object
 * where it has any, enqueues the request and leaves the reply to the caller's ApiCallback. The
 * detail and logout requests carry no body. updateUserInfo sends only the fields the caller filled
 * in, so one call can change any subset of the profile.
 */
package com.pritavel.pet.api;

import android.text.TextUtils;

import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.GetPetsTypeInfoDto;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.model.MYUser;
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
        // The mobile number is sent as given here, whereas resetPassword Base64-encodes it first.
        record.put("mobile", mobile);
        srequest.setParams(GsonUtils.toJson(record));
        enqueue(srequest);
    }

    public static void resetPassword(String mobile, ApiCallback<BaseDTO> listener) {
        SignedGsonRequest srequest =
                new SignedGsonRequest<BaseDTO>("http://api.shop.example/account/resetPassword", BaseDTO.class,
                        listener.getListener(), listener.getErrorListener());
        Map<String, String> record = new HashMap<String, String>();
        record.put("mobile", CodecUtil.encodeBase64(mobile));
        srequest.setParams(GsonUtils.toJson(record));
        enqueue(srequest);
    }


    public enum ThreeLoginType{
        qq,
        weixin,
        weibo
    }

    /**
     * Fields left null are left out of the update, and the string fields are also left out when
     * empty, so an empty string is never sent.
     */
    public static final class UserInfoParams {
        public String nickname;
        public MYUser.MYHeadImageIcon icon;
        public Integer gender;
        public String petBirthday;

        public Integer petsGender;

        public String petsType;
        public String petsName;

        public String petsClass;
    }

    public static void updateUserInfo(final UserInfoParams params, ApiCallback<UserInfo> callback) {
        SignedGsonRequest<UserInfo> request = new SignedGsonRequest<UserInfo>(
                "https://api.backend.example/account/changeUserInfo/", UserInfo.class, callback.getListener(), callback.getErrorListener()
        );
        Map<String, Object> map = new HashMap<String, Object>();
        // With null params the request is built but never enqueued, so the callback receives
        // nothing.
        if (params != null) {
            if (params.icon != null) {
                // The icon goes into the map as an object, not a string, so it is serialized as
                // part of the JSON body.
                map.put("icon", params.icon);
            }
            // The nickname is checked with isEmpty directly, which has the same effect as
            // TextUtils.isEmpty for the other strings.
            if (params.nickname != null && !params.nickname.isEmpty()) {
                map.put("nickname", params.nickname);
            }
            if (!TextUtils.isEmpty(params.petBirthday)) {
                map.put("pet_birthday", params.petBirthday);
            }
            if (params.gender != null) {
                // Both gender values go out as strings, so a gender of 1 is sent as "1", not as
                // the number 1.
                map.put("gender", params.gender.toString());
            }
            if (!TextUtils.isEmpty(params.petsClass)) {
                map.put("pets_class", params.petsClass);
            }
            if (!TextUtils.isEmpty(params.petsType)) {
                map.put("pets_type", params.petsType);
            }
            if (!TextUtils.isEmpty(params.petsName)) {
                map.put("pets_name", params.petsName);
            }
            if (params.petsGender != null) {
                map.put("pets_gender", params.petsGender.toString());
            }
            // The body is set only after every field is checked, and a params object with every
            // field empty still sends a request with an empty map.
            request.setParams(GsonUtils.toJson(map));
            enqueue(request);
        }
    }


    public static void getUserDetail(ApiCallback<UserInfo> callback) {
        SignedGsonRequest<UserInfo> request = new SignedGsonRequest<UserInfo>(
                "https://api.backend.example/account/detail/", UserInfo.class, callback.getListener(), callback.getErrorListener()
        );
        enqueue(request);
    }

    public static void getPetsTypeInfo(String id, ApiCallback<GetPetsTypeInfoDto> callback){
        SignedGsonRequest<GetPetsTypeInfoDto> request = new SignedGsonRequest<GetPetsTypeInfoDto>(
                "https://api.backend.example/pets/getPetsTypeInfo/", GetPetsTypeInfoDto.class, callback.getListener(), callback.getErrorListener()
        );
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("parent_id", id);
        request.setParams(GsonUtils.toJson(map));
        enqueue(request);
    }

    public static void logout(ApiCallback<BaseDTO> callback){
        SignedGsonRequest<BaseDTO> request = new SignedGsonRequest<BaseDTO>(
                "https://api.backend.example/account/logout/", BaseDTO.class, callback.getListener(), callback.getErrorListener()
        );
        enqueue(request);
    }
}
