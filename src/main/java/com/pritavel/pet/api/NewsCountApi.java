/*
 * Keeps the unread-news counts in a static NewsCount that NewsCountCallback fills in, and
 * throttles the fetch that refreshes it.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.dto.NewsCountDto;
import com.pritavel.pet.model.NewsCount;

public final class NewsCountApi extends ApiBase {
    /**
     * Zero means the next fetch is never throttled. resetLastFetchTime sets it back to zero.
     */
    private static long lastFetchTime = 0;
    static NewsCount newsCount;

    public static NewsCount getNewsCount() {
        // Creates an empty NewsCount on first use, so this getter never returns null.
        if (newsCount == null) {
            newsCount = new NewsCount();
        }
        return newsCount;
    }

    public static void fetchNewsCount(ApiCallback<NewsCountDto> apiCallback) {
        long currentTimeMillis = System.currentTimeMillis() - lastFetchTime;
        // Fetch at most once every ten minutes
        if (600000L <= currentTimeMillis) {
            enqueue("https://api.backend.example/news/noReadCounts/", NewsCountDto.class, new NewsCountCallback(apiCallback));
            // The time is recorded when the request is sent, not when the reply arrives, so a
            // failed request still blocks retries for ten minutes, and a skipped call never
            // reaches the callback. For example, a fetch five minutes later gives a difference of
            // 300000, which is under 600000, so it is dropped.
            lastFetchTime = System.currentTimeMillis();
        }
    }

    public static int getUnreadCount() {
        return newsCount == null ? 0 : newsCount.getTotalNewsCount();
    }

    public static void clearNewsCount() {
        newsCount = null;
    }

    public static void resetLastFetchTime() {
        lastFetchTime = 0;
    }
}
