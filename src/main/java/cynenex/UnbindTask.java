/*
 * Unbinds from the service if one is held and clears the connector's connection state. It then
 * always resets the connector.
 */
package cynenex;

/** Unbinding from service. */
public final class UnbindTask extends ServiceTask {
  public final ServiceConnector connector;

  public UnbindTask(ServiceConnector connector) {
    this.connector = connector;
  }

  @Override public final void run() {
    if (ServiceConnector.getService(connector) != null) {
      connector.logger.debug("Unbind from service.");
      connector.context.unbindService(connector.serviceConnection);
      connector.connecting = false;
      connector.service = null;
      connector.serviceConnection = null;
    }
    // This reset runs even when no service was bound.
    connector.resetState();
  }
}
