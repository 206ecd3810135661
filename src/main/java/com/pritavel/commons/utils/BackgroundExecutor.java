/*
 * Runs submitted tasks off the calling thread on one shared worker, one task at a time in
 * submission order.
 */
package com.pritavel.commons.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(final Runnable runnable) {
        executor.execute(runnable);
    }
}
