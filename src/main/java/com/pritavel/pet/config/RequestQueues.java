/*
 * Holds two Volley queues that the nested Holder class creates the first time init touches it: one
 * on the default stack and one on MultipartHurlStack. init must run before either getter, and each
 * getter throws IllegalStateException until it has.
 */
package com.pritavel.pet.config;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritavel.pet.MyApplication;

public final class RequestQueues {
    private static RequestQueue multiPartRequestQueue;
    private static RequestQueue requestQueue;

    public static void init() {
        // The queue built with MultipartHurlStack is the one getMultiPartRequestQueue returns; the
        // default-stack queue goes to getRequestQueue.
        multiPartRequestQueue = Holder.queue;
        requestQueue = Holder.multiPartQueue;
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }
        return requestQueue;
    }

    public static RequestQueue getMultiPartRequestQueue() {
        if (multiPartRequestQueue == null) {
            throw new IllegalStateException("MultiPartRequestQueue not initialized");
        }
        return multiPartRequestQueue;
    }

    private static final class Holder {
        /**
         * MyApplication.getInstance must already return the application when Holder is first
         * loaded; Volley.newRequestQueue also starts each queue.
         */
        private static RequestQueue multiPartQueue = Volley.newRequestQueue(MyApplication.getInstance());
        private static RequestQueue queue = Volley.newRequestQueue(MyApplication.getInstance(), new MultipartHurlStack());
    }
}
