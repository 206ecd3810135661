/*
 * Static entry points over the Fresco pipeline for showing images in a SimpleDraweeView and for
 * getting Bitmaps. View loads build a request, usually capped at 1080x1080 by buildRequest, and
 * swap it into the view's controller. loadResized also tags the view with the requested URL and a
 * success flag that TagCheckingListener sets, so that a repeat call for a displayed URL still in
 * memory is skipped. Bitmap loads check the memory and disk caches and take a bitmap straight from
 * the pipeline when one is ready. Otherwise they prefetch into the bitmap cache and report through
 * BitmapPrefetchSubscriber on the UI thread.
 */
package com.pritavel.pet.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

import java.io.File;

public final class ImageLoader {

    /**
     * Turns the URI into its encoded cache key and returns the backing file from the main disk
     * cache, else from the small-image disk cache, else null. The cast requires file-backed disk
     * resources.
     */
    public static File getCachedFile(Uri uri) {
        File cachedFile = null;
        if (uri != null) {
            final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri));
            if (ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
                cachedFile = ((FileBinaryResource) resource).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageDiskStorageCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageDiskStorageCache().getResource(cacheKey);
                cachedFile = ((FileBinaryResource) resource).getFile();
            }
        }
        return cachedFile;
    }

    /**
     * Auto-plays animations and sets no listener, so the tags that loadResized relies on are not
     * updated.
     */
    public static void load(String url, SimpleDraweeView simpleDraweeView) {
        loadInternal(url, simpleDraweeView, true);
    }

    /**
     * The reload is skipped only when the view's last URL equals this one, the image is still in
     * bitmap memory, and TagCheckingListener has marked that load as shown. In every other case
     * the URL is recorded, the flag is cleared, and a new controller is built.
     */
    public static void loadResized(String url, SimpleDraweeView simpleDraweeView, int resizeWidth, int resizeHeight) {
        String lastUrl = (String) simpleDraweeView.getTag(R.id.tag_fresco_uri);
        Boolean lastIsOk = (Boolean) simpleDraweeView.getTag(R.id.tag_fresco_flag);
        boolean isSame = false;
        if (lastUrl != null && lastUrl.equals(url) && isInMemoryCache(url) && lastIsOk != null && lastIsOk) {
            isSame = true;
        } else {
            simpleDraweeView.setTag(R.id.tag_fresco_uri, url);
            // Clearing the flag before loading means an unfinished or failed load is never taken
            // as done on the next call.
            simpleDraweeView.setTag(R.id.tag_fresco_flag, false);
        }
        if (!isSame) {
            // This request uses the caller's size, not the 1080 cap from buildRequest.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url))
                    .setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight))
                    .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setOldController(simpleDraweeView.getController());
            builder.setImageRequest(imageRequest);
            // The listener sets the flag to true once this URL's image is set with a positive
            // width.
            builder.setControllerListener(new TagCheckingListener(url, simpleDraweeView));
            builder.setAutoPlayAnimations(true);
            simpleDraweeView.setController(builder.build());
        }
    }

    public static void loadWithAnimation(String url, SimpleDraweeView simpleDraweeView, boolean isAnimatable) {
        loadInternal(url, simpleDraweeView, isAnimatable);
    }

    /**
     * When isCached finds the URL in memory or on disk, this first tries a decoded image that is
     * already available, then the bitmap memory cache. Otherwise it starts a prefetch whose result
     * reaches the listener on the UI thread. With a null listener, cache hits are ignored and a
     * prefetch still runs. An empty URL does nothing, and the listener is never called.
     */
    public static void loadBitmap(String url, BitmapCallback listener) {
        if (!TextUtils.isEmpty(url)) {
            if (isCached(url)) {
                // fetchDecodedImage usually has no result yet when the image is only on disk;
                // getDecodedBitmap then returns null and the memory lookup follows.
                Bitmap bitmap = getDecodedBitmap(url);
                if (listener != null && bitmap != null) {
                    listener.onBitmapLoaded(bitmap);
                    return;
                }
                bitmap = getBitmapFromCache(url);
                if (listener != null && bitmap != null) {
                    listener.onBitmapLoaded(bitmap);
                    return;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                ImageRequest imageRequest = buildRequest(uri).build();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // The prefetch only fills the bitmap memory cache. BitmapPrefetchSubscriber then
                // reads it through getBitmapFromCache, which builds the same resized request, so
                // the cache keys match.
                DataSource<Void> dataSource = imagePipeline.prefetchToBitmapCache(imageRequest, null);
                dataSource.subscribe(new BitmapPrefetchSubscriber(listener, url), UiThreadImmediateExecutorService.getInstance());
            }
        }
    }

    /**
     * Returns true when the URI is in bitmap memory; otherwise it asks the disk cache. The disk
     * result is read at once, so a lookup that has not finished yet counts as not cached.
     */
    public static boolean isCached(String url) {
        if (!isInMemoryCache(url)) {
            boolean isInDiskCache = false;
            // SD判断
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                DataSource<Boolean> diskDataSource = imagePipeline.isInDiskCache(uri);
                Boolean aBoolean = diskDataSource.getResult();
                // Closed right after reading so the data source releases its resources.
                diskDataSource.close();
                if (aBoolean != null) {
                    new StringBuilder("SD存在判断").append(aBoolean);
                    isInDiskCache = aBoolean;
                }
            }
            if (!isInDiskCache) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads only the bitmap memory cache, without fetching or decoding. It returns
     * Bitmap.createBitmap of the underlying bitmap, taken before the reference is closed. It
     * returns null for an empty URL, a cache miss or a pending result.
     */
    public static Bitmap getBitmapFromCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Bitmap bitmap = null;
        ImageRequest imageRequest = buildRequest(uri).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = null;
        try {
            dataSource = imagePipeline.fetchImageFromBitmapCache(imageRequest, null);
            if (dataSource != null && dataSource.hasResult()) {
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    try {
                        // Only static images are handled; the cast requires a
                        // CloseableStaticBitmap.
                        CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) imageReference.get();
                        bitmap = Bitmap.createBitmap(closeableBitmap.getUnderlyingBitmap());
                    } finally {
                        // Closing the reference, and then the data source in the outer finally,
                        // releases the pipeline's hold on every path.
                        CloseableReference.closeSafely(imageReference);
                    }
                }
            }
        } finally {
            if (dataSource != null) {
                dataSource.close();
            }
        }
        return bitmap;
    }

    /**
     * Every request built here is capped at 1080x1080, which keeps the cache keys of the fetches,
     * prefetches and cache reads in this class in agreement.
     */
    private static ImageRequestBuilder buildRequest(Uri uri) {
        return ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(1080, 1080));
    }

    public static void loadThumbnail(String image, SimpleDraweeView simpleDraweeView) {
        // The thumbnail is square, a third of the screen width; for example, a 1080 px wide screen
        // gives 360x360.
        int width = DisplayUtils.getScreenWidth() / 3;
        int height = width;
        loadResized(image, simpleDraweeView, width, height);
    }

    /**
     * Reuses the view's old controller and sets no listener, so no tag flag is set. An empty or
     * null URL becomes an empty URI.
     */
    private static void loadInternal(String url, SimpleDraweeView simpleDraweeView, boolean isAnimatable) {
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "" : url);
        ImageRequest imageRequest = buildRequest(uri).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setOldController(simpleDraweeView.getController());
        builder.setControllerListener(null);
        builder.setAutoPlayAnimations(isAnimatable);
        builder.setImageRequest(imageRequest);
        simpleDraweeView.setController(builder.build());
    }

    /**
     * Same flow as loadBitmap, but the listener is called on cache hits without a null check, so
     * it must be non-null whenever the URL is cached.
     */
    public static void loadBitmapAsync(final String url, final BitmapCallback listener) {
        if (!TextUtils.isEmpty(url)) {
            if (isCached(url)) {
                Bitmap bitmap = getDecodedBitmap(url);
                if (bitmap != null) {
                    listener.onBitmapLoaded(bitmap);
                    return;
                }
                bitmap = getBitmapFromCache(url);
                if (bitmap != null) {
                    listener.onBitmapLoaded(bitmap);
                    return;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                ImageRequest imageRequest = buildRequest(uri).build();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                DataSource<Void> dataSource = imagePipeline.prefetchToBitmapCache(imageRequest, null);
                BitmapPrefetchSubscriber baseDataSubscriber = new BitmapPrefetchSubscriber(listener, url);
                dataSource.subscribe(baseDataSubscriber, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }

    /**
     * Checks only the in-memory bitmap cache; an empty or null URL counts as not cached.
     */
    private static boolean isInMemoryCache(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Uri uri = Uri.parse(url);
        return Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
    }

    /**
     * Works like getBitmapFromCache but goes through fetchDecodedImage. Only a result that is
     * already available at this call is used, and the data source is closed straight after.
     */
    private static Bitmap getDecodedBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Bitmap bitmap = null;
        ImageRequest imageRequest = buildRequest(uri).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = null;
        try {
            dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
            if (dataSource != null && dataSource.hasResult()) {
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    try {
                        CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) imageReference.get();
                        bitmap = Bitmap.createBitmap(closeableBitmap.getUnderlyingBitmap());
                    } finally {
                        CloseableReference.closeSafely(imageReference);
                    }
                }
            }
        } finally {
            if (dataSource != null) {
                dataSource.close();
            }
        }
        return bitmap;
    }

}
