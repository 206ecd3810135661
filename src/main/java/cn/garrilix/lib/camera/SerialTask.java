/*
 * Wraps a runnable so that, whether it returns or throws, its SerialExecutor is told to start the
 * next queued task.
 */
package cn.garrilix.lib.camera;

/* package */final class SerialTask implements Runnable {

    final WonderAsyncTask.SerialExecutor executor;
    final Runnable runnable;

    SerialTask(final WonderAsyncTask.SerialExecutor executor, final Runnable r) {
        this.executor = executor;
        this.runnable = r;
    }

    public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
