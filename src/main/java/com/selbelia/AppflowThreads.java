/*
 * Provides process-wide background execution through three channels: a thread pool for parallel
 * tasks, one dedicated looper thread for posts that must run in order, and a handler for the main
 * thread. All of them live in static fields. ensureInitialized sizes the pool from the CPU count
 * and creates all three under the class lock. Every entry point except postToMain,
 * removeMainCallback and shutdown calls ensureInitialized first. removeCallback and shutdown
 * cancel work across these queues.
 */
package com.selbelia;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppflowThreads {
    /**
     * Stays at 1 until ensureInitialized overwrites it with the clamped CPU-based size. createPool
     * reads it through getPoolSize as the core size.
     */
    public static int poolSize = 1;
    public static final int CORE_POOL_SIZE = 1;
    public static final int MAX_POOL_SIZE = 6;
    public static final int KEEP_ALIVE_SECONDS = 60;
    public static final String THREAD_NAME = "appflow_thread";
    public static final String SINGLE_THREAD_NAME = "appflow-single-async-thread";

    public static int getPoolSize() {
        return poolSize;
    }

    public static AppflowThreadPool asyncPool;

    public static Handler asyncHandler;

    public static HandlerThread handlerThread;

    public static Handler mainHandler;

    public static boolean initialized = false;

    public static void execute(Runnable task) {
        ensureInitialized();
        asyncPool.execute(task);
    }

    public static void executeNamed(Runnable task, String threadName) {
        ensureInitialized();
        asyncPool.executeNamed(task, threadName);
    }

    public static void executeWithPriority(Runnable task, int priority) {
        ensureInitialized();
        asyncPool.executeWithPriority(task, priority);
    }

    public static void executeNamedWithPriority(Runnable task, String threadName, int priority) {
        ensureInitialized();
        asyncPool.executeNamedWithPriority(task, threadName, priority);
    }

    /**
     * Synchronized so that concurrent first callers create only one pool and one handler thread.
     * initialized is set last, so a caller that returns early sees every field already assigned.
     */
    public static synchronized void ensureInitialized() {
        if (initialized) return;

        /*
         * 计算线程池大小: 可用 CPU 核心数 - 1, 范围 [1,6]
         */
        int availablePool = ProcessorCount.getCpuCount() - 1;
        // Example: getCpuCount 1 gives 0, which is raised to 1; getCpuCount 8 gives 7, which is
        // lowered to 6.
        if (availablePool < CORE_POOL_SIZE) {
            availablePool = CORE_POOL_SIZE;
        }
        if (availablePool > MAX_POOL_SIZE) {
            availablePool = MAX_POOL_SIZE;
        }
        poolSize = availablePool;

        // poolSize is assigned before this line, so createPool reads the clamped value whenever it
        // runs after it.
        asyncPool = new AppflowThreadPool();

        handlerThread = new HandlerThread(SINGLE_THREAD_NAME);
        // The thread must be started before getLooper can hand back its looper for the background
        // handler.
        handlerThread.start();
        asyncHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        initialized = true;
    }

    public static void postAsync(Runnable task) {
        ensureInitialized();
        asyncHandler.post(task);
    }

    public static void postAsyncDelayed(Runnable task, long delayMillis) {
        ensureInitialized();
        asyncHandler.postDelayed(task, delayMillis);
    }

    /**
     * Creates only the main handler when it is missing, so posting to the main thread never builds
     * the pool or the background thread.
     */
    public static void postToMain(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    public static void postMainDelayed(Runnable task, long delayMillis) {
        ensureInitialized();
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * Removes the runnable from the pool's queue and from both handlers, so a task is cancelled
     * whichever channel it was posted on.
     */
    public static void removeCallback(Runnable task) {
        ensureInitialized();
        asyncPool.removeCallback(task);
        asyncHandler.removeCallbacks(task);
        mainHandler.removeCallbacks(task);
    }

    /**
     * Expects mainHandler to exist already, set by either ensureInitialized or postToMain.
     */
    public static void removeMainCallback(Runnable task) {
        if (task == null) return;
        mainHandler.removeCallbacks(task);
    }

    /**
     * Expects prior initialization. removeCallbacksAndMessages(null) drops every pending runnable
     * and message on both handlers.
     */
    public static void shutdown() {
        asyncPool.shutdown();
        asyncHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * When isAsync is false, the task runs inline on the caller's thread and a null task is
     * skipped.
     */
    public static void runAsyncIf(boolean isAsync, Runnable task) {
        if (isAsync) {
            ensureInitialized();
            asyncPool.execute(task);
        } else {
            if (task != null) {
                task.run();
            }
        }
    }

    public static class AppflowThreadPool extends TaskExecutor {
        @Override
        public ThreadPoolExecutor createPool() {
            // Core size comes from poolSize, with a maximum of 6 and a 60-second idle time.
            // Because the LinkedBlockingQueue is unbounded, tasks queue up once the core threads
            // are busy instead of starting extra threads.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(
                    getPoolSize(),
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    getThreadFactory()
            );

            // Core threads also exit after 60 seconds idle, so an unused pool holds no threads.
            pool.allowCoreThreadTimeOut(true);

            return pool;
        }
    }
}
