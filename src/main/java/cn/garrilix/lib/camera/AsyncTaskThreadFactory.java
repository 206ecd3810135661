/*
 * Creates unstarted threads named "AsyncTask #1", "AsyncTask #2" and so on from a shared atomic
 * counter, each one priority step below normal.
 */
package cn.garrilix.lib.camera;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/* package */final class AsyncTaskThreadFactory implements ThreadFactory {

    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "AsyncTask #" + mCount.getAndIncrement());
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }

}
