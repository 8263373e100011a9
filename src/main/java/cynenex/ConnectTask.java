/*
 * Runs once a service binder arrives. It stores the interface the connector's factory builds from
 * the binder, calls notifyConnected, clears connecting, and then runs the queued tasks.
 */
package cynenex;

import android.os.IBinder;
import android.os.IInterface;

/** Add service to local service holder. */
public final class ConnectTask extends ServiceTask {
  public final ServiceHolder holder;
  public final IBinder binder;

  public ConnectTask(ServiceHolder holder, IBinder binder) {
    this.holder = holder;
    this.binder = binder;
  }

  @Override public final void run() {
    ServiceConnector connector = holder.connector;
    connector.service = (IInterface) ServiceConnector.getFactory(connector).asInterface(binder);
    ServiceConnector.notifyConnected(holder.connector);
    connector = holder.connector;
    connector.connecting = false;
    // Pending tasks run in queue order on this thread. The queue is emptied afterwards so that no
    // task runs twice.
    for (Runnable pendingTask : connector.pendingTasks) {
      pendingTask.run();
    }
    holder.connector.pendingTasks.clear();
  }
}
