/*
 * Sends collect and cancel-collect calls as signed Gson requests whose JSON params come from a
 * small map. Each reply is parsed into CollectDTO and routed to the caller's ApiCallback.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.CollectDTO;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public final class CollectApi extends ApiBase {
    /**
     * These source strings are public and not final, so any code can reassign them.
     */
    public static String sourceWeb = "web";
    public static String sourceApp = "app";
    public static String sourceWeixin = "weixin";
    public static String sourceOther = "other";

    public static void cancelCollect(String id, ApiCallback<CollectDTO> apiCallback) {
        // The cancel call carries only the id; no source is sent with it.
        SignedGsonRequest signedGsonRequest = new SignedGsonRequest("https://api.backend.example/group/cancelcollect/", CollectDTO.class, apiCallback.getListener(), apiCallback.getErrorListener());
        Map hashMap = new HashMap();
        hashMap.put("id", id);
        signedGsonRequest.setParams(GsonUtils.toJson(hashMap));
        enqueue(signedGsonRequest);
    }

    /**
     * id goes out as "id" and from as "from". Neither is checked before it is put into the map.
     */
    public static void collect(String id, String from, ApiCallback<CollectDTO> apiCallback) {
        SignedGsonRequest signedGsonRequest = new SignedGsonRequest("https://api.backend.example/group/collect/", CollectDTO.class, apiCallback.getListener(), apiCallback.getErrorListener());
        Map hashMap = new HashMap();
        hashMap.put("id", id);
        hashMap.put("from", from);
        signedGsonRequest.setParams(GsonUtils.toJson(hashMap));
        enqueue(signedGsonRequest);
    }
}
