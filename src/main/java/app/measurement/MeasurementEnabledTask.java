/*
 * Sends setMeasurementEnabled for the held AppMetadata to the service currently held by a
 * ServiceConnector, then reports the send through onMeasurementEnabledSent. If no service is held
 * at run time, or the remote call throws, it logs an error and skips that report.
 */
package app.measurement;

import android.os.RemoteException;

public final class MeasurementEnabledTask
        implements Runnable
{
  public MeasurementEnabledTask(ServiceConnector connector, AppMetadata metadata)
  {
    this.connector = connector;
    this.metadata = metadata;
  }
  
  @Override
  public final void run()
  {
    // The service is read once, so the null check and the call use the same reference.
    IMeasurementService service = connector.service;
    if (service == null)
    {
      connector.app.getLogger().error.log("Failed to send measurementEnabled to service");
      return;
    }
    try
    {
      com.google.android.gms.common.internal.Preconditions.checkNotNull(metadata);
      service.setMeasurementEnabled(metadata);
      ServiceConnector.onMeasurementEnabledSent(connector);
      return;
    }
    catch (RemoteException e)
    {
      connector.app.getLogger().error.log("Failed to send measurementEnabled to the service", e);
    }
  }
  
  public final ServiceConnector connector;
  public final AppMetadata metadata;
}
