/*
 * Requests a page of group subjects as a signed Gson request, with the reply parsed into PawDTO.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.PawDTO;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public final class PawApi extends ApiBase {
    public static void getSubjects(int page, int count, String str, int lastMaxId, ApiCallback<PawDTO> apiCallback) {
        SignedGsonRequest signedGsonRequest = new SignedGsonRequest("https://api.backend.example/group/subjects/", PawDTO.class, apiCallback.getListener(), apiCallback.getErrorListener());
        Map hashMap = new HashMap();
        // Numbers are turned into strings before serialization, so page 2 and count 20 go out as
        // "2" and "20"; use_type is passed as given.
        hashMap.put("page", String.valueOf(page));
        hashMap.put("count", String.valueOf(count));
        hashMap.put("use_type", str);
        hashMap.put("last_max_id", String.valueOf(lastMaxId));
        signedGsonRequest.setParams(GsonUtils.toJson(hashMap));
        enqueue(signedGsonRequest);
    }
}
