/*
 * Issues an uncached GET and turns the UTF-8 response body into an instance of the given BaseDTO
 * subclass with Gson. Volley first calls parseNetworkResponse, where a decoding or JSON syntax
 * failure becomes a ParseError. It then calls deliverResponse, which adjusts the status code and
 * passes the object to the listener if the listener is still reachable.
 */
package com.pritavel.pet.config;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritavel.pet.dto.BaseDTO;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Volley adapter for JSON requests that will be parsed into Java objects by Gson.
 */
public final class GsonRequest<T extends BaseDTO> extends Request<T> {
    /**
     * Held weakly, so a listener with no other references can be garbage-collected; its response
     * is then dropped without any callback.
     */
    private final WeakReference<Listener<T>> listenerRef;
    private final Gson gson;
    private final Class<T> clazz;
    private Map<String, String> params = null;

    public GsonRequest(String url, Class<T> clazz, Listener<T> listener, ErrorListener errorListener) {
        this(url, clazz, listener, errorListener, new Gson());
    }

    private GsonRequest(String url, Class<T> clazz, Listener<T> listener, ErrorListener errorListener, Gson gson) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.listenerRef = new WeakReference<Listener<T>>(listener);
        this.gson = gson;
        setShouldCache(false);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            json = new String(response.data, "utf-8");
            // The charset is fixed to UTF-8 whatever the Content-Type header says; cache headers
            // are still parsed although caching is switched off.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected final Map<String, String> getParams() {
        return params;
    }

    @Override
    protected final void deliverResponse(T response) {
        // A code of 0 is rewritten to 200 before the listener sees it, so listeners can test for
        // 200 alone.
        if (response != null && response.code == 0) {
            response.code = 200;
        }

        final Listener<T> listener = listenerRef.get();
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
