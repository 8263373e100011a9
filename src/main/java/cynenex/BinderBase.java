package cynenex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of a binder interface. It answers queryLocalInterface for its descriptor, checks
 * each call's interface token and hands the call to dispatchTransaction.
 */
public abstract class BinderBase extends Binder implements IInterface {
  protected BinderBase(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override public IBinder asBinder() {
    return this;
  }

  @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, data, reply, flags);
  }

  /** Handles one call; returns false for a code it does not know. */
  public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    return false;
  }
}
