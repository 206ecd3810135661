/*
 * Gives every API class shared ways to queue requests. Typed and signed Gson requests go to the
 * main request queue, and multipart requests go to a separate multipart queue. The convenience
 * overloads build a SignedGsonRequest from a URL, a DTO class and an ApiCallback, whose listener
 * pair sends the parsed reply back to that callback. The varargs form filters NameValuePairs into
 * a map, which becomes the request params only when it is non-empty.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.config.GsonRequest;
import com.pritavel.pet.config.MultipartRequest;
import com.pritavel.pet.config.RequestQueues;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.utils.GsonUtils;

import java.util.IdentityHashMap;
import java.util.Map;

public class ApiBase {

    public static class PageInfo {
        public String pageKey;
        public int page;
        public int pageSize;
    }

    public static final class NameValuePair {
        public String name;
        public Object value;

        public NameValuePair(String str, Object obj) {
            // Copying the name gives each pair its own String object, which is what lets the
            // identity map in the varargs enqueue keep two pairs with equal names.
            this.name = new String(str);
            this.value = obj;
        }
    }

    public static <T extends BaseDTO> void enqueue(GsonRequest<T> request) {
        RequestQueues.getRequestQueue().add(request);
    }

    public static <T extends BaseDTO> void enqueue(SignedGsonRequest<T> request) {
        RequestQueues.getRequestQueue().add(request);
    }

    public static void enqueue(MultipartRequest multipartRequest) {
        RequestQueues.getMultiPartRequestQueue().add(multipartRequest);
    }

    public static <T extends BaseDTO> void enqueue(String url, Class<T> dtoClass, ApiCallback<T> apiCallback, Map<String, Object> map) {
        SignedGsonRequest signedGsonRequest = new SignedGsonRequest(url, dtoClass, apiCallback.getListener(), apiCallback.getErrorListener());
        // An empty map means setParams is never called; for example, HomeApi's version check
        // passes no pairs and goes out with no params.
        if (!map.isEmpty()) {
            signedGsonRequest.setParams(GsonUtils.toJson(map));
        }
        enqueue(signedGsonRequest);
    }

    public static <T extends BaseDTO> void enqueue(String url, Class<T> dtoClass, ApiCallback<T> apiCallback, NameValuePair... nameValuePairArr) {
        // IdentityHashMap keeps pairs that share a name
        Map<String, Object> hashMap = new IdentityHashMap<String, Object>();
        for (NameValuePair nameValuePair : nameValuePairArr) {
            // A pair whose name or value is null is dropped rather than sent.
            boolean hasValue = (nameValuePair.name == null || nameValuePair.value == null) ? false : true;
            if (hasValue) {
                hashMap.put(nameValuePair.name, nameValuePair.value);
            }
        }
        enqueue(url, dtoClass, apiCallback, hashMap);
    }
}
