/*
 * Defines the share platforms and share types and reports the outcome of a share to the backend.
 * The report is fire-and-forget: a SilentApiCallback receives the reply, so callers get nothing
 * back.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 分享平台接口以及Guid定义
 *
 */
public final class ShareApi extends ApiBase {

    public enum SharePlatform {
        qzone, sinaweibo, weixin, friends;
    }

    public enum ShareType {
        subject;
    }

    /**
     * Only a holder for the three report fields; reportShare copies them into a string map before
     * serializing.
     */
    public static final class ShareParams {
        public String id;
        public String platform;
        public String status;
    }


    public static void reportShare(boolean success, String guid, String platform) {
        ShareParams params = new ShareParams();
        params.id = guid;
        params.platform = platform;
        // The outcome is sent as the string "1" for success and "0" otherwise.
        params.status = success ? "1" : "0";
        ApiCallback callback = new SilentApiCallback();
        SignedGsonRequest request =
                new SignedGsonRequest<BaseDTO>("http://api.shop.example/group/share/", BaseDTO.class,
                        callback.getListener(), callback.getErrorListener());
        Map<String, String> record = new HashMap<String, String>();
        record.put("id", params.id);
        record.put("platform", params.platform);
        record.put("status", params.status);
        request.setParams(GsonUtils.toJson(record));
        enqueue(request);
    }
}
