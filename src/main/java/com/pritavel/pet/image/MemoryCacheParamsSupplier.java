/*
 * Supplies the bitmap memory cache limits for FrescoConfigHolder. The byte caps for cached images
 * and for the eviction queue both equal an eighth of the heap limit. At most 128 images are
 * cached, and the other count and per-image limits are left at Integer.MAX_VALUE.
 */
package com.pritavel.pet.image;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier {

    MemoryCacheParamsSupplier() {

    }

    @Override
    public final Object get() {
        return new MemoryCacheParams(
                FrescoConfigHolder.memoryCacheSize, // 内存缓存中总图片的最大大小,以字节为单位。
                128,                // 内存缓存中图片的最大数量。
                FrescoConfigHolder.memoryCacheSize, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,  // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。
    }

}
