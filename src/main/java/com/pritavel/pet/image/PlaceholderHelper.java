/*
 * Gives a SimpleDraweeView a hierarchy that uses the same center-cropped drawable as both
 * placeholder and failure image. This happens once per view hash code, tracked in an LRU set of up
 * to 512 keys. init must run before applyPlaceholder, since it sets both the context and the
 * cache.
 */
package com.pritavel.pet.image;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;

public final class PlaceholderHelper {
    private static Context appContext;
    private static LruCache<String, Object> cache;

    public static void init(Context appContext) {
        PlaceholderHelper.appContext = appContext;
        cache = new LruCache<>(512);
    }

    public static void applyPlaceholder(SimpleDraweeView draweeView) {
        GenericDraweeHierarchy hierarchy = null;
        // Keyed by the hash code as a string. A view whose key was evicted by 512 newer ones gets
        // a new hierarchy, and a view sharing another's hash code is skipped.
        if (cache.get(draweeView.hashCode() + "") == null) {
            hierarchy = GenericDraweeHierarchyBuilder.newInstance(appContext.getResources())
                    .setPlaceholderImage(appContext.getResources().getDrawable(R.drawable.place_holder), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(appContext.getResources().getDrawable(R.drawable.place_holder), ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            // The stored value only marks that the key is present.
            cache.put(draweeView.hashCode() + "", "a");
        }
        if (hierarchy != null) {
            draweeView.setHierarchy(hierarchy);
        }
    }
}
