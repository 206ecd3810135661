/*
 * Sends a form-encoded POST that carries device, session and app fields plus caller JSON, signs
 * those fields, and parses the reply into a BaseDTO subclass. The constructor fills the params
 * map, setParams adds the caller payload, and getParams adds a sign entry computed over the other
 * fields when Volley builds the body. parseNetworkResponse unwraps the possibly gzip-encoded body
 * and stores the raw text in responseText. deliverResponse then calls updateData, notifies the
 * listener and logs that text for failed replies.
 */
package com.pritavel.pet.config;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.pritavel.commons.ContextHolder;
import com.pritavel.commons.utils.DeviceInfo;
import com.pritavel.pet.MyApplication;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.nativelib.NativeBridge;
import com.pritavel.pet.utils.ChannelUtil;
import com.pritavel.pet.utils.ErrorLogUtil;
import com.pritavel.pet.utils.GsonUtils;
import com.umeng.message.UmengRegistrar;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;

/**
 * Volley adapter for JSON requests that will be parsed into Java objects by Gson.
 */
public final class SignedGsonRequest<T extends BaseDTO> extends Request<T> {
    private final Listener<T> listener;
    private final Class<T> clazz;
    private Map<String, String> params = new HashMap<String, String>();
    private String responseText;
    private boolean gzipAccepted = true;

    public SignedGsonRequest(String url, Class<T> clazz,
                             Listener<T> listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        // Sets a 30-second timeout, zero retries and a backoff multiplier of 1.0, so a slow reply
        // fails once instead of being resent.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        this.clazz = clazz;
        this.listener = listener;

        setShouldCache(false);
        String sessionId = DeviceInfo.getDeviceId(MyApplication.getInstance());
        String channelCode = ChannelUtil.getChannel(MyApplication.getInstance());
        params.put("session", sessionId);
        params.put("app_id", "android_app_id");
        params.put("auth_session", UserSessionApi.getAuthSession());

        // Umeng 推送， device_token 是设备唯一标志
        String deviceToken = UmengRegistrar.getRegistrationId(MyApplication.getInstance());
        params.put("device_token", deviceToken == null ? "" : deviceToken);
        params.put("channel_code", channelCode == null ? "" : channelCode);

        // Seconds since the epoch: 5500 ms becomes "5" after integer division.
        params.put("timestamp", "" + System.currentTimeMillis() / 1000);
        String appversion = DeviceInfo.getVersionName();

        // Version "1.2.3" is sent as "android_1_2_3"; an empty or missing version name maps to
        // null.
        params.put("version", TextUtils.isEmpty(appversion) ? null : "android_" + appversion.replace(".", "_"));
        params.put("android_mac", DeviceInfo.getMacAddress());
    }

    /**
     * Returns null for null input or input shorter than two bytes. Otherwise it reads the text
     * through a GZIP stream when the gzip magic bytes lead, and directly when they do not. It uses
     * the platform default charset and joins lines with no separator, so line breaks in the body
     * are lost. A read error is logged, and whatever was read up to that point is returned.
     */
    private static String decompress(byte[] data) {
        String response = null;
        if (data != null && data.length >= 2) {
            StringBuilder sb = new StringBuilder();
            try {
                byte[] bs = new byte[2];
                bs[0] = data[0];
                bs[1] = data[1];

                // gzip streams start with the bytes 0x1f 0x8b
                boolean gzipped = (bs[0] << 8 | bs[1] & 0xFF) == 0x1F8B;
                InputStream inputStream = new ByteArrayInputStream(data);
                if (gzipped) {
                    inputStream = new GZIPInputStream(inputStream);
                }

                BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
                String inputStr;
                while ((inputStr = bufReader.readLine()) != null) {
                    sb.append(inputStr);
                }

                inputStream.close();
                bufReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            response = sb.toString();
        }
        return response;
    }

    public void setParams(String jsonParams) {
        // Stored under the key "params", so a second call replaces the first payload; it is signed
        // together with the other fields.
        this.params.put("params", jsonParams);
    }

    @Override
    protected void deliverResponse(T response) {
        if (response != null) {
            // updateData runs before the listener, so listeners see the updated DTO.
            response.updateData();
        }

        if (listener != null) {
            listener.onResponse(response);
        }

        // Responses with a code other than 200, and bodies that did not parse (GsonUtils.fromJson
        // gives null rather than throwing), are logged with the raw text after the listener has run.
        if (response == null || response.code != 200) {
            ErrorLogUtil.logRequestResponse(getOriginUrl(), responseText);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // gzipAccepted is never cleared in this class, so the result is a new map holding only
        // Accept-Encoding: gzip, not merged with the superclass headers.
        if (gzipAccepted) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept-Encoding", "gzip");
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> requestParams = params;

        // Each entry is joined as key followed by value, the joined strings are sorted in natural
        // order and then concatenated: {b=2, a=1} gives "a1b2". Sorting is on the joined text, so
        // "ab"="1" ("ab1") comes before "a"="z" ("az"), and identical joined strings count once.
        Set<String> sortedParams = new TreeSet<String>();
        for (Map.Entry<String, String> keyValueEntry : requestParams.entrySet()) {
            sortedParams.add(keyValueEntry.getKey().concat(keyValueEntry.getValue()));
        }
        StringBuilder strbuilder = new StringBuilder();
        for (String param : sortedParams) {
            strbuilder.append(param);
        }

        // The sign entry goes into the same map that is returned and sent along with the other
        // fields.
        requestParams.put("sign", NativeBridge.getSignature(ContextHolder.getContext(), strbuilder.toString()));

        return requestParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            responseText = decompress(response.data);

            if (responseText != null) {
                // Only the first ,"content":"" is removed, while every ,"content":[] is removed; a
                // match at index 0 is kept because the test is greater than zero. For example,
                // {"code":200,"content":""} becomes {"code":200}, so Gson never sees an empty
                // string or array for content.
                int fixidx = responseText.indexOf(",\"content\":\"\"");
                if (fixidx > 0) {
                    responseText = responseText.replaceFirst(",\"content\":\"\"", "");
                    "fix:".concat(responseText);
                } else {
                    fixidx = responseText.indexOf(",\"content\":[]");
                    if (fixidx > 0) {
                        responseText = responseText.replace(",\"content\":[]", "");
                        "fix:".concat(responseText);
                    }
                }
            }

            return Response.success(GsonUtils.fromJson(responseText, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ErrorLogUtil.logRequestResponse(getOriginUrl(), responseText);
            return Response.error(new ParseError(e));
        }
    }

}
