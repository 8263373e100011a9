/*
 * Forwards extraction outcomes to a remote callback: each method writes the bundle, with
 * ParcelUtil's null marker, into a fresh parcel and transacts it.
 */
package cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client-side proxy for IAssetPackExtractionServiceCallback: onSuccess is code 2, onFailure 3. */
public final class ExtractionCallbackProxy extends BinderProxyBase implements BundleCallback {
  public ExtractionCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
  }

  @Override public void onSuccess(Bundle bundle) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, bundle);
    // The receiving stub picks the method by this code, so the numbers must match its side.
    transact(2, data);
  }

  @Override public void onFailure(Bundle bundle) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, bundle);
    transact(3, data);
  }
}
