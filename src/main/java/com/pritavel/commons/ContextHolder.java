/*
 * Holds one static Context that the utilities read; it is null until setContext runs.
 */
package com.pritavel.commons;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(final Context context) {
        ContextHolder.context = context;
    }
}
