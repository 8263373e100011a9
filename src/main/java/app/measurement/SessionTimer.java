package app.measurement;

/** Engagement timer: when it fires, the tracker flushes engagement and reports the timeout. */
public final class SessionTimer extends Timer {
  private final ScreenEngagementTracker tracker;

  public SessionTimer(ScreenEngagementTracker tracker, MeasurementApp app) {
    super(app);
    this.tracker = tracker;
  }

  @Override public void run() {
    ScreenEngagementTracker.onTimeout(tracker);
  }
}
