/*
 * Passes binder connection events to the connector's handler, so connect and disconnect work runs
 * on the thread where the connector's tasks run.
 */
package cynenex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The connection a ServiceConnector binds with: it runs ConnectTask and DisconnectTask on the connector's handler. */
public final class ServiceHolder implements ServiceConnection {
  public final ServiceConnector connector;

  public ServiceHolder(ServiceConnector connector) {
    this.connector = connector;
  }

  @Override public void onServiceConnected(ComponentName name, IBinder binder) {
    connector.logger.debug("Service connected: " + name);
    // Only logging happens on the calling thread; the binder goes to ConnectTask unchanged.
    connector.handler.post(new ConnectTask(this, binder));
  }

  @Override public void onServiceDisconnected(ComponentName name) {
    connector.logger.debug("Service disconnected: " + name);
    connector.handler.post(new DisconnectTask(this));
  }
}
