package cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Remote asset pack extraction; outcomes come back through the callback. */
public interface ExtractionService extends IInterface {
  void extractPack(Bundle args, BundleCallback callback) throws RemoteException;

  void extractPackAsync(Bundle args, BundleCallback callback) throws RemoteException;
}
