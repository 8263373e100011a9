/*
 * Wraps a ServiceTask so that, when run, it is passed to ServiceConnector.runTask together with
 * its connector. The handler is passed to the ServiceTask base.
 */
package cynenex;

import tasks.TaskHandler;

/** Runs a task through the service connector. */
public final class ConnectionTask extends ServiceTask {
  public final ServiceConnector connector;
  public final ServiceTask task;

  public ConnectionTask(ServiceConnector connector, TaskHandler handler, ServiceTask task) {
    super(handler);
    this.connector = connector;
    this.task = task;
  }

  @Override public final void run() {
    ServiceConnector.runTask(connector, task);
  }
}
