/*
 * Calls ServiceConnector.disconnect for the holder's connector, then drops the connector's service
 * and clears its connecting flag.
 */
package cynenex;

/** Remove service from local service holder. */
public final class DisconnectTask extends ServiceTask {
  public final ServiceHolder holder;

  public DisconnectTask(ServiceHolder holder) {
    this.holder = holder;
  }

  @Override public final void run() {
    ServiceConnector.disconnect(holder.connector);
    ServiceConnector connector = holder.connector;
    connector.service = null;
    connector.connecting = false;
  }
}
