/*
 * Holds a user property's name, origin, value and timestamp and, when run, passes them unchanged
 * to MeasurementManager.setUserProperty on whichever thread runs the task.
 */
package app.measurement;

public final class UserPropertyTask
        implements Runnable
{
  public UserPropertyTask(MeasurementManager manager, String name, String origin, Object value, long timestamp)
  {
    this.manager = manager;
    this.name = name;
    this.origin = origin;
    this.value = value;
    this.timestamp = timestamp;
  }
  
  @Override
  public final void run()
  {
    manager.setUserProperty(name, origin, value, timestamp);
  }
  
  public final MeasurementManager manager;
  public final String name;
  public final long timestamp;
  public final Object value;
  public final String origin;
}
