package app.measurement;

/** Measurement feature flags, each with its default; MeasurementApp.Config holds the values set. */
public final class Flags {
  /** When on (and the flag check is), the last engagement time is kept only while measurement is enabled. */
  public static final Flag engagementTracking = new Flag("engagement_tracking", false);

  private Flags() {}

  public static final class Flag {
    public final String name;
    public final boolean defaultValue;

    public Flag(String name, boolean defaultValue) {
      this.name = name;
      this.defaultValue = defaultValue;
    }
  }
}
