package app.measurement;

/**
 * Base of a measurement component: holds the app and checks the calling thread and the init state.
 */
public class MeasurementContext {
  public final MeasurementApp app;
  private boolean initialized;

  public MeasurementContext(MeasurementApp app) {
    this.app = app;
  }

  public final void initialize() {
    initialized = true;
  }

  /** Throws IllegalStateException unless called on the app's worker thread. */
  public final void checkThread() {
    app.getScheduler().checkOnThread();
  }

  /** Throws IllegalStateException until initialize has run. */
  public final void checkInitialized() {
    if (!initialized) {
      throw new IllegalStateException("Not initialized");
    }
  }
}
