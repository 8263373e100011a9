package app.measurement;

/**
 * Holds the bound measurement service, if any, for the tasks that call it.
 */
public final class ServiceConnector {
  public final MeasurementApp app;
  public IMeasurementService service;
  /** Elapsed-realtime of the last call the service took, 0 before any. */
  public long lastServiceCall;

  public ServiceConnector(MeasurementApp app, IMeasurementService service) {
    this.app = app;
    this.service = service;
  }

  /** Marks the service as used now, after it took the measurement-enabled state. */
  public static void onMeasurementEnabledSent(ServiceConnector connector) {
    connector.lastServiceCall = connector.app.getClock().elapsedRealtime();
  }
}
