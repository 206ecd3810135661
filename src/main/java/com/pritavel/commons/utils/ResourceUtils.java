/*
 * Formats a string resource with optional arguments through the held Context, returning null when
 * no Context has been set.
 */
package com.pritavel.commons.utils;

import android.content.Context;

import com.pritavel.commons.ContextHolder;

public final class ResourceUtils {

    public static String getString(final int resId, final Object... formatArgs) {
        final Context context = ContextHolder.getContext();
        return context == null ? null : context.getString(resId, formatArgs);
    }
}
