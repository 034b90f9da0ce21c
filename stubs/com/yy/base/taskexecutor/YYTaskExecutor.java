// Stand-in for the app's task executor (base module).
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import com.yy.base.logger.MLog;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Main-thread posts go to the main Looper (with delays and removal). Background tasks run on real
 * worker threads; delayed ones wait on a timer thread until they are handed to a worker, and
 * {@link #removeTask(Runnable)} drops them (and any pending main-thread post of the same runnable)
 * while they still wait.
 */
public final class YYTaskExecutor {
    private static final String TAG = "YYTaskExecutor";
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static Handler sMainHandler;
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(factory("yy-worker"));
    private static final ScheduledExecutorService TIMER =
        Executors.newSingleThreadScheduledExecutor(factory("yy-timer"));
    private static final Map<Runnable, Set<ScheduledFuture<?>>> DELAYED = new ConcurrentHashMap<>();

    private static ThreadFactory factory(final String prefix) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + "-" + THREAD_COUNT.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    private static Handler mainHandler() {
        Looper main = Looper.getMainLooper();
        synchronized (YYTaskExecutor.class) {
            // One handler, so removal finds what was posted; remade only if the main Looper
            // itself was replaced (a test runner may do that between runs).
            if (sMainHandler == null || sMainHandler.getLooper() != main) {
                sMainHandler = new Handler(main);
            }
            return sMainHandler;
        }
    }

    public static void postToMainThread(Runnable task) {
        postToMainThread(task, 0L);
    }

    public static void postToMainThread(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        mainHandler().postDelayed(task, Math.max(0L, delayMillis));
    }

    public static void removeRunnableFromMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        mainHandler().removeCallbacks(task);
    }

    public static void execute(Runnable task) {
        execute(task, 0L);
    }

    public static void execute(final Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        if (delayMillis <= 0L) {
            WORKERS.execute(guarded(task));
            return;
        }
        final Set<ScheduledFuture<?>> futures =
            DELAYED.computeIfAbsent(task, k -> ConcurrentHashMap.newKeySet());
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        synchronized (futures) {
            self[0] = TIMER.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (futures) {
                        futures.remove(self[0]);
                        if (futures.isEmpty()) {
                            DELAYED.remove(task, futures);
                        }
                    }
                    WORKERS.execute(guarded(task));
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
            futures.add(self[0]);
        }
    }

    /**
     * Drops every pending run of the task: delayed background runs that have not started and
     * pending main-thread posts.
     */
    public static void removeTask(Runnable task) {
        if (task == null) {
            return;
        }
        Set<ScheduledFuture<?>> futures = DELAYED.remove(task);
        if (futures != null) {
            synchronized (futures) {
                for (ScheduledFuture<?> f : futures) {
                    f.cancel(false);
                }
                futures.clear();
            }
        }
        removeRunnableFromMainThread(task);
    }

    /** A new serial executor with its own thread ("Excuter" as the app spells it). */
    public static IQueueTaskExecutor createAQueueExcuter() {
        return new QueueExecutor();
    }

    private static Runnable guarded(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    MLog.error(TAG, t);
                }
            }
        };
    }

    private static final class QueueExecutor implements IQueueTaskExecutor {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(factory("yy-queue"));

        @Override
        public void execute(Runnable task) {
            if (task == null) {
                return;
            }
            executor.execute(guarded(task));
        }
    }
}
