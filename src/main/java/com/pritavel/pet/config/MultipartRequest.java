/*
 * Collects files and text fields for a multipart POST and delivers the response body as a string.
 * The MultipartParams getters let MultipartHurlStack build the body from the two maps.
 */
package com.pritavel.pet.config;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class MultipartRequest extends Request<String> implements MultipartParams {
    private final Listener<String> listener;
    private Map<String, File> files = new HashMap<String, File>();
    private Map<String, String> stringParams = new HashMap<String, String>();

    public MultipartRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Map<String, File> getFiles() {
        return files;
    }

    public void addFile(String key, File file) {
        // Keys are part names; adding the same key again replaces the earlier file, and
        // addStringParam behaves the same way.
        files.put(key, file);
    }

    public void addStringParam(String key, String value) {
        stringParams.put(key, value);
    }

    @Override
    public Map<String, String> getStringParams() {
        return stringParams;
    }

    @Override
    public String getBodyContentType() {
        // Returning null leaves the content type to the multipart entity built by the stack.
        return null;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the response headers; an unsupported charset falls back to
            // the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

}
