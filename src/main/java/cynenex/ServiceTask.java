package cynenex;

import tasks.TaskHandler;

/** Work run against a ServiceConnector; failing it fails its handler's task, if it has one. */
public abstract class ServiceTask implements Runnable {
  public final TaskHandler handler;

  public ServiceTask() {
    this(null);
  }

  public ServiceTask(TaskHandler handler) {
    this.handler = handler;
  }

  public final void fail(Exception e) {
    if (handler != null) {
      handler.trySetException(e);
    }
  }
}
