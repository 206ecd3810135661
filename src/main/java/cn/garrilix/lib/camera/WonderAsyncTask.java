/*
 * Supplies shared executors and a static message handler for background tasks. Three executors are
 * built once at class load: a bounded thread pool; a default executor that on API 11 and above
 * queues work serially onto that pool, and otherwise uses one dedicated thread; and a three-thread
 * fixed pool. All three use the same named-thread factory. The handler reacts to two message
 * codes: one marks the carried task FINISHED, the other calls the onFinishAll hook.
 */
package cn.garrilix.lib.camera;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An abstract counterpart of {@link android.os.AsyncTask}.
 * */
public abstract class WonderAsyncTask<Params, Progress, Result> {

    /**
     * With the 10-slot queue, the 5 core threads fill first, then up to 10 tasks wait, and only
     * the 16th pending task creates a 6th thread; idle threads above 5 end after 1 second.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;
    /**
     * Values of Message.what that InternalHandler acts on; any other value is ignored.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_FINISH_ALL = 0x2;

    private static final ThreadFactory threadFactory = new AsyncTaskThreadFactory();

    /**
     * Once 128 threads are busy and 10 tasks wait, DiscardOldestPolicy drops the head of this
     * queue to admit the newest task.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     *  The thread pool executor; the oldest queued task is discarded when the queue is full.
     */
    public static final Executor threadPoolExecutor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                    TimeUnit.SECONDS, poolWorkQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * The default executor: a serial executor on API 11 and above, a single thread executor otherwise.
     */
    public static final Executor defaultExecutor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
            new SerialExecutor() :
                Executors.newSingleThreadExecutor(threadFactory);
            
            /**
             * Fixed thread executor with 3 threads. 
             */
            public static final Executor fixedThreadExecutor = 
                    Executors.newFixedThreadPool(3, threadFactory);

            /**
             * Created during class initialisation, so the no-argument Handler constructor binds it
             * to the looper of the thread that first loads this class.
             */
            private static final InternalHandler handler = new InternalHandler();

            /**
             * Mutable static reference that starts as defaultExecutor; volatile so a replacement
             * made on one thread is seen by the others.
             */
            private static volatile Executor sDefaultExecutor = defaultExecutor;

            /**
             * Volatile because the handler writes FINISHED on its own thread while other threads
             * may read it.
             */
            private volatile Status status;

            private AtomicBoolean finished;

            /**
             * Carrier placed in Message.obj; the handler reads only its task field.
             */
            private static final class TaskMessage<Data> {
                WonderAsyncTask task;
            }

            private static final class InternalHandler extends Handler {
                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    // The cast runs for every message code, so msg.obj must be null or a
                    // TaskMessage even for MESSAGE_FINISH_ALL.
                    TaskMessage result = (TaskMessage) msg.obj;
                    switch (msg.what) {
                    // Moves the carried task to FINISHED; the value returned by get() is not used.
                    case MESSAGE_POST_RESULT:
                        result.task.finished.get();
                        result.task.status = Status.FINISHED;
                        break;
                    case MESSAGE_FINISH_ALL:
                        onFinishAll();
                        break;
                    default:
                        break;
                    }
                }
            }

            /**
             * Enumeration type for the task status.
             * */
            public enum Status {
                /**
                 * Task is pending
                 * */
                PENDING,
                /**
                 * Task is running
                 * */
                RUNNING,
                /**
                 * Task is finished
                 * */
                FINISHED,
            }

            /**
             * Executes the submitted tasks one at a time on the thread pool executor.
             */
            static class SerialExecutor implements Executor {
                /**
                 * FIFO of wrapped tasks waiting their turn, guarded by this executor's monitor
                 * together with active.
                 */
                final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
                Runnable active;

                /**
                 * Hands the next waiting task to the pool; when the queue is empty, active becomes
                 * null, which lets the next execute() start the chain again. SerialTask calls this
                 * after each run.
                 */
                protected synchronized void scheduleNext() {
                    if ((active = tasks.poll()) != null) {
                        threadPoolExecutor.execute(active);
                    }
                }

                /**
                 * Each runnable is wrapped so that its completion triggers scheduleNext, and it is
                 * submitted directly only when nothing is active, so these tasks run one at a
                 * time.
                 */
                public synchronized void execute(final Runnable r) {
                    tasks.offer(new SerialTask(this, r));
                    if (active == null) {
                        scheduleNext();
                    }
                }
            }

            /**
             * Callback when all task have finished.
             * */
            protected static void onFinishAll() {
            }

}
