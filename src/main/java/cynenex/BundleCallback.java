/*
 * Declares a callback that receives a Bundle on success and a Bundle on failure.
 */
package cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
   void onSuccess(Bundle bundle) throws RemoteException;

   void onFailure(Bundle bundle) throws RemoteException;
}
