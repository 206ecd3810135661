/*
 * Records one share action, with its target id, platform and creation time, and converts it to and
 * from a JSON string with Gson.
 */
package com.pritavel.pet.model;

import com.google.gson.Gson;
import com.pritavel.pet.api.ShareApi;

public class ShareTransaction {
    public String id;
    public ShareApi.SharePlatform platform;
    public long time;


    public ShareTransaction(String id, ShareApi.SharePlatform platform) {
        this.id = id;
        this.platform = platform;
        // Stamped in milliseconds since the epoch at construction; a round trip through toJson and
        // fromJson keeps the stored time rather than taking a new one.
        this.time = System.currentTimeMillis();
    }

    /**
     * Returns null for null input and also when Gson throws on malformed text, so callers must
     * check for null instead of catching an exception.
     */
    public static ShareTransaction fromJson(String str) {
        ShareTransaction t = null;
        try {
            t = str == null ? null : new Gson().fromJson(str, ShareTransaction.class);
        } catch (Exception e) {
        }
        return t;
    }

    public String toJson()
    {
        return new Gson().toJson(this);
    }


}
