/*
 * Handles requests that implement MultipartParams by rebuilding each one as an Apache HttpClient
 * request; POST and PUT also get a multipart body assembled from the request's files and text
 * fields. Other requests go straight to the stock HurlStack code. Once the method-specific request
 * object is built, the caller's headers and then the request's own headers are applied. The socket
 * timeout is copied from the request, and a new DefaultHttpClient executes it.
 */
package com.pritavel.pet.config;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

@SuppressWarnings("deprecation")
public final class MultipartHurlStack extends HurlStack {

    /**
     * Uses setHeader, which replaces any header of the same name, so a later value for the same
     * key wins.
     */
    private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        for (final String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    @SuppressWarnings("resource")
    private static void addMultipartEntity(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) {
        if (request instanceof MultipartParams) {
            final MultipartEntity multipartEntity = new MultipartEntity();

            for (final Entry<String, File> file : ((MultipartParams) request).getFiles().entrySet()) {
                multipartEntity.addPart(file.getKey(), new FileBody(file.getValue()));
            }

            for (final Entry<String, String> param : ((MultipartParams) request).getStringParams().entrySet()) {
                try {
                    multipartEntity.addPart(param.getKey(), new StringBody(param.getValue()));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            httpRequest.setEntity(multipartEntity);
        }
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        if (!(request instanceof MultipartParams)) {
            return super.performRequest(request, additionalHeaders);
        }

        HttpRequestBase httpRequest;

        switch (request.getMethod()) {
            // The legacy method constant chooses POST with the raw getBody bytes when there are
            // any, and GET otherwise; no multipart entity is attached on this path.
            case Request.Method.DEPRECATED_GET_OR_POST:
                final byte[] postBody = request.getBody();
                if (postBody != null) {
                    httpRequest = new HttpPost(request.getUrl());
                    final HttpPost postRequest = (HttpPost) httpRequest;
                    if (request.getBodyContentType() != null) {
                        postRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
                    }
                    postRequest.setEntity(new ByteArrayEntity(postBody));
                } else {
                    httpRequest = new HttpGet(request.getUrl());
                }
                break;
            case Request.Method.GET:
                httpRequest = new HttpGet(request.getUrl());
                break;
            case Request.Method.DELETE:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            case Request.Method.POST: {
                httpRequest = new HttpPost(request.getUrl());
                final HttpPost postRequest = (HttpPost) httpRequest;
                // MultipartRequest returns null here, so no header is forced and the client takes
                // the Content-Type, including the multipart boundary, from the entity.
                if (request.getBodyContentType() != null) {
                    postRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
                }
                addMultipartEntity(postRequest, request);
                break;
            }
            case Request.Method.PUT: {
                httpRequest = new HttpPut(request.getUrl());
                final HttpPut putRequest = (HttpPut) httpRequest;
                if (request.getBodyContentType() != null) {
                    putRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
                }
                addMultipartEntity(putRequest, request);
                break;
            }
            case Request.Method.PATCH: {
                // PATCH gets a Content-Type header but no entity, so its body is empty.
                httpRequest = new HttpClientStack.HttpPatch(request.getUrl());
                final HttpClientStack.HttpPatch patchRequest = (HttpClientStack.HttpPatch) httpRequest;
                if (request.getBodyContentType() != null) {
                    patchRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
                }
                break;
            }
            default:
                // Any other method constant is rejected.
                throw new IllegalStateException("Unknown request method.");
        }

        addHeaders(httpRequest, additionalHeaders);
        // Request headers are applied after the additional headers, so for a duplicate name the
        // request's own value is the one sent.
        addHeaders(httpRequest, request.getHeaders());
        final HttpParams httpParams = httpRequest.getParams();
        final int timeoutMs = request.getTimeoutMs();
        // A value of -1 means no timeout is set. Otherwise only the socket read timeout is set,
        // and the connection timeout keeps the client default.
        if (timeoutMs != -1) {
            // Set the timeout.
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        }

        // A new client is created for each call, so no connections are pooled between requests.
        return new DefaultHttpClient(httpParams).execute(httpRequest);
    }
}
