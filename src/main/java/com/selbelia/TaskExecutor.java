package com.selbelia;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on the pool that createPool() makes (on first use), optionally under a thread name or
 * an Android thread priority that last for the task only.
 */
public abstract class TaskExecutor {
    private ThreadPoolExecutor pool;
    private final AtomicInteger threadCount = new AtomicInteger();

    public abstract ThreadPoolExecutor createPool();

    private synchronized ThreadPoolExecutor pool() {
        if (pool == null) {
            pool = createPool();
        }
        return pool;
    }

    public void execute(Runnable task) {
        pool().execute(task);
    }

    public void executeNamed(Runnable task, String threadName) {
        executeNamedWithPriority(task, threadName, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public void executeWithPriority(Runnable task, int priority) {
        executeNamedWithPriority(task, null, priority);
    }

    public void executeNamedWithPriority(Runnable task, String threadName, int priority) {
        pool().execute(() -> {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            if (threadName != null) thread.setName(threadName);
            Process.setThreadPriority(priority);
            try {
                task.run();
            } finally {
                thread.setName(oldName);
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
        });
    }

    public void removeCallback(Runnable task) {
        pool().remove(task);
    }

    public void shutdown() {
        pool().shutdown();
    }

    /**
     * Daemon threads, so that a pending task never keeps the process alive.
     */
    public ThreadFactory getThreadFactory() {
        return runnable -> {
            Thread thread = new Thread(runnable, AppflowThreads.THREAD_NAME + "-" + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
