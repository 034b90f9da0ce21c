// Stand-in for the app's task executor (base module): a serial queue.
package com.yy.base.taskexecutor;

/**
 * Runs its tasks one after another, in the order they were given, on its own thread.
 */
public interface IQueueTaskExecutor {
    void execute(Runnable task);
}
