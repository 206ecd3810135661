/*
 * Builds the Fresco pipeline configuration on the first call and returns that same instance
 * afterwards. The bitmap memory cache is sized by MemoryCacheParamsSupplier from an eighth of the
 * heap limit. The disk cache is named and placed in the app cache directory, with lower caps when
 * storage runs low. Downsampling is enabled.
 */
package com.pritavel.pet.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class FrescoConfigHolder {

    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * Example: with a maxMemory of 256 MB this is 32 MB. MemoryCacheParamsSupplier uses it for
     * both byte limits.
     */
    public static final int memoryCacheSize = maxMemory / 8;
    private static ImagePipelineConfig config = null;

    public static ImagePipelineConfig getConfig(final Context context) {
        // Lazy and unsynchronized: the context given on the first call is the one used to build
        // the config, and contexts from later calls are ignored.
        if (config == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);

            builder.setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier());
            final DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(context);
            diskCacheBuilder.setBaseDirectoryPath(context.getApplicationContext().getCacheDir());
            diskCacheBuilder.setBaseDirectoryName("pritavel_fresco_imagepipeline_cache");
            diskCacheBuilder.setMaxCacheSize(300 * 1024 * 1024);// 300M
            diskCacheBuilder.setMaxCacheSizeOnLowDiskSpace(10 * 1024 * 1024);//10M
            diskCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(2 * 1024 * 1024);//2M
            builder.setMainDiskCacheConfig(diskCacheBuilder.build());
            // Downsampling lets the ResizeOptions on ImageLoader's requests take effect while
            // decoding.
            builder.setDownsampleEnabled(true);
            config = builder.build();


        }
        return config;
    }
}
