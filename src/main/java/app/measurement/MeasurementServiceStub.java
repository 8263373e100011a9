package app.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Binder carrying IMeasurementService calls. The stub hands each incoming call to service, and
 * asInterface gives a proxy that sends every call across a binder with its arguments. A call's
 * transaction code is one plus its method's place in name order; arguments and the result travel as
 * Parcel values, and runtime exceptions the service throws are rethrown to the caller.
 */
public final class MeasurementServiceStub extends Binder {
  public static final String DESCRIPTOR = "app.measurement.IMeasurementService";
  private static final ClassLoader LOADER = MeasurementServiceStub.class.getClassLoader();
  private static final Method[] METHODS = Arrays.stream(IMeasurementService.class.getDeclaredMethods())
      .filter(m -> !m.isSynthetic() && !Modifier.isStatic(m.getModifiers()))
      .sorted(Comparator.comparing(Method::getName)).toArray(Method[]::new);

  public final IMeasurementService service;

  public MeasurementServiceStub(IMeasurementService service) {
    this.service = service;
  }

  @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code < 1 || code > METHODS.length) {
      return super.onTransact(code, data, reply, flags);
    }
    data.enforceInterface(DESCRIPTOR);
    Object result;
    try {
      result = METHODS[code - 1].invoke(service, data.readArray(LOADER));
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RemoteException) {
        throw (RemoteException) e.getCause();
      }
      reply.writeException(e.getCause() instanceof Exception ? (Exception) e.getCause() : new IllegalStateException(e.getCause()));
      return true;
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    reply.writeNoException();
    reply.writeValue(result);
    return true;
  }

  /** Returns null for a null binder, else a proxy sending each call to binder. */
  public static IMeasurementService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    return (IMeasurementService) Proxy.newProxyInstance(LOADER, new Class<?>[] {IMeasurementService.class}, (proxy, method, args) -> {
      switch (method.getName()) {
        case "asBinder": return binder;
        case "equals": return proxy == args[0];
        case "hashCode": return System.identityHashCode(proxy);
        case "toString": return "IMeasurementService proxy for " + binder;
      }
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeArray(args);
        binder.transact(1 + Arrays.asList(METHODS).indexOf(method), data, reply, 0);
        reply.readException();
        return reply.readValue(LOADER);
      } finally {
        data.recycle();
        reply.recycle();
      }
    });
  }
}
