package app.measurement;

import android.os.RemoteException;

/** Sends user properties for one app to the measurement service. */
public final class MeasurementManager {
  public final ServiceConnector connector;
  public final AppMetadata metadata;

  public MeasurementManager(ServiceConnector connector, AppMetadata metadata) {
    this.connector = connector;
    this.metadata = metadata;
  }

  /**
   * Sets the property as of timestamp. A value of another type than Long, String or Double throws
   * IllegalArgumentException; with no service bound, or a failed call, the property is logged and
   * dropped.
   */
  public void setUserProperty(String name, String origin, Object value, long timestamp) {
    UserAttributeParcel attribute = new UserAttributeParcel(name, timestamp, value, origin);
    IMeasurementService service = connector.service;
    if (service == null) {
      connector.app.getLogger().error.log("Failed to set user property, no service", name);
      return;
    }
    try {
      service.setUserAttribute(attribute, metadata);
    } catch (RemoteException e) {
      connector.app.getLogger().error.log("Failed to send user property to the service", e);
    }
  }
}
