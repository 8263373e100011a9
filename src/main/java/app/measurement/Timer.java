package app.measurement;

/**
 * Runs run() once on the app's worker thread after the delay given to schedule; scheduling again
 * replaces the pending run, and cancel drops it.
 */
public abstract class Timer {
  private final MeasurementApp app;
  private final Runnable task = this::run;

  public Timer(MeasurementApp app) {
    this.app = app;
  }

  public abstract void run();

  public final void schedule(long delayMillis) {
    cancel();
    app.getScheduler().handler.postDelayed(task, delayMillis);
  }

  public final void cancel() {
    app.getScheduler().handler.removeCallbacks(task);
  }
}
