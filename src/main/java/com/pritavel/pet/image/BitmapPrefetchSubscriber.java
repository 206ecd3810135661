/*
 * Connects a Fresco prefetch to a BitmapCallback. When prefetching into the bitmap memory cache
 * succeeds, it reads the bitmap back from that cache by its URL and hands it over. It reports
 * failure when the prefetch fails or the cache read returns nothing.
 */
package com.pritavel.pet.image;

import android.graphics.Bitmap;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

final class BitmapPrefetchSubscriber extends BaseDataSubscriber<Void> {
    final BitmapCallback listener;
    final String uri;

    BitmapPrefetchSubscriber(BitmapCallback callback, String uri) {
        this.listener = callback;
        this.uri = uri;
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> dataSource) {
        if (listener != null)
            listener.onFailure();
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {
        // A null listener makes both outcomes no-ops.
        if (listener != null) {
            // The prefetch source yields Void, so the bitmap has to be read from the memory cache
            // again. That read can come back null.
            Bitmap bitmap = ImageLoader.getBitmapFromCache(uri);
            new StringBuilder("cache-success").append(bitmap);
            if (bitmap != null)
                listener.onBitmapLoaded(bitmap);
            else
                listener.onFailure();
        }
    }
}
