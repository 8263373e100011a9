package util.functional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Tasks put aside until the next runPending, which runs them in the order they were posted. */
public final class DeferredTasks {
    private static final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    private DeferredTasks() {}

    public static void post(Runnable task) {
        pending.add(task);
    }

    static void runPending() {
        Runnable task;
        while ((task = pending.poll()) != null) {
            task.run();
        }
    }
}
