package cynenex;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to the service of intent on demand and runs tasks against it. A task given while no service
 * is held waits in pendingTasks, and the first one starts the binding; ConnectTask runs them once
 * the service connects. The tasks run on handler's thread.
 */
public final class ServiceConnector {
  public final Context context;
  public final Logger logger;
  public final Intent intent;
  public final Handler handler;
  private final InterfaceFactory<?> factory;
  public final List<ServiceTask> pendingTasks = new ArrayList<>();
  public boolean connecting;
  public ServiceConnection serviceConnection;
  public IInterface service;
  private final IBinder.DeathRecipient deathRecipient = this::onServiceDied;

  public ServiceConnector(Context context, String tag, Intent intent, InterfaceFactory<?> factory, Handler handler) {
    this.context = context;
    this.logger = new Logger(tag);
    this.intent = intent;
    this.factory = factory;
    this.handler = handler;
  }

  public static InterfaceFactory<?> getFactory(ServiceConnector connector) {
    return connector.factory;
  }

  public static IInterface getService(ServiceConnector connector) {
    return connector.service;
  }

  /**
   * Runs task at once when the service is held, else queues it. A failed bind fails every queued
   * task with a RemoteException.
   */
  public static void runTask(ServiceConnector connector, ServiceTask task) {
    if (connector.service != null) {
      task.run();
      return;
    }
    connector.pendingTasks.add(task);
    if (connector.connecting) {
      connector.logger.debug("Waiting to bind to the service.");
      return;
    }
    connector.logger.debug("Initiate binding to the service.");
    connector.serviceConnection = new ServiceHolder(connector);
    connector.connecting = true;
    if (!connector.context.bindService(connector.intent, connector.serviceConnection, Context.BIND_AUTO_CREATE)) {
      connector.logger.debug("Failed to bind to the service.");
      connector.serviceConnection = null;
      connector.connecting = false;
      failPending(connector, new RemoteException("Failed to bind to the service."));
    }
  }

  /** Watches the newly connected service, so that its death drops it. */
  public static void notifyConnected(ServiceConnector connector) {
    try {
      connector.service.asBinder().linkToDeath(connector.deathRecipient, 0);
    } catch (RemoteException e) {
      connector.logger.debug("linkToDeath failed: " + e);
    }
  }

  public static void disconnect(ServiceConnector connector) {
    if (connector.service != null) {
      connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
    }
  }

  /** After an unbind: tasks still waiting for a connection fail, and none is pending. */
  public void resetState() {
    connecting = false;
    failPending(this, new RemoteException("Unbound from the service."));
  }

  private void onServiceDied() {
    logger.debug("Service died.");
    handler.post(() -> {
      service = null;
      connecting = false;
    });
  }

  private static void failPending(ServiceConnector connector, Exception e) {
    for (ServiceTask task : connector.pendingTasks) {
      task.fail(e);
    }
    connector.pendingTasks.clear();
  }

  public static final class Logger {
    private final String tag;

    Logger(String tag) {
      this.tag = tag;
    }

    public void debug(String message) {
      Log.d(tag, message);
    }
  }
}
