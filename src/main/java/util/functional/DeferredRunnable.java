/*
 * Runnable that calls DeferredTasks.runPending; the int constructor ignores its argument.
 */
package util.functional;

public final class DeferredRunnable implements Runnable {
    public DeferredRunnable() {}

    @Override
    public final void run() {
        DeferredTasks.runPending();
    }

    public DeferredRunnable(int i) {}
}
