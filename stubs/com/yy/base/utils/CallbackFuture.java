// Stand-in for the app's callback-to-future helper (base module).
package com.yy.base.utils;

import java.util.concurrent.CountDownLatch;

/**
 * Turns a callback into a blocking result: {@link #create(Body)} runs the body at once with a
 * {@link Complement}; {@link #get()} waits until the body's callback calls
 * {@link Complement#onDone(Object)} (returns that value) or {@link Complement#onException(Exception)}
 * (throws a RuntimeException caused by it). Only the first completion counts.
 */
public class CallbackFuture<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Object value;
    private volatile Exception exception;

    public static <T> CallbackFuture<T> create(Body body) {
        CallbackFuture<T> future = new CallbackFuture<>();
        Complement complement = new Complement(future);
        try {
            body.run(complement);
        } catch (Exception e) {
            complement.onException(e);
        }
        return future;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return (T) value;
    }

    /** The work that starts the callback. */
    public interface Body {
        void run(Complement complement);
    }

    /** Completes its future once. */
    public static class Complement {
        private final CallbackFuture<?> future;

        Complement(CallbackFuture<?> future) {
            this.future = future;
        }

        public <R> void onDone(R result) {
            synchronized (future) {
                if (future.done.getCount() == 0) {
                    return;
                }
                future.value = result;
                future.done.countDown();
            }
        }

        public void onException(Exception e) {
            synchronized (future) {
                if (future.done.getCount() == 0) {
                    return;
                }
                future.exception = e != null ? e : new Exception();
                future.done.countDown();
            }
        }
    }
}
