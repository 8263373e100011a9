/*
 * Client-side binder proxy for the asset-module callback interface. Each method writes its
 * arguments after the interface token and sends them one way under a fixed transaction code.
 * Because calls are one way, a method returns without waiting for the other process and gets no
 * reply. Bundles go through ParcelUtil.writeBundle and the status list through writeTypedList, and
 * the receiver must read them in the same order.
 */
package cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Sending side of IAssetModuleServiceCallback, for a callback in another process. Codes and write
 * order match AssetModuleCallbackStub.
 */
public final class AssetModuleCallbackProxy extends BinderProxyBase implements AssetModuleServiceCallback {
  public AssetModuleCallbackProxy(IBinder binder) {
    // This descriptor is written as each parcel's interface token, which the receiving side checks
    // with enforceInterface, so it must equal that side's descriptor exactly.
    super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
  }

  @Override public void onDownloadStarted(int status, Bundle bundle) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(status);
    ParcelUtil.writeBundle(data, bundle);
    // The codes start at 2; no method of this class sends 1 or 9.
    transact(2, data);
  }

  @Override public void onDownloadProgress(int status, Bundle bundle) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(status);
    ParcelUtil.writeBundle(data, bundle);
    transact(3, data);
  }

  @Override public void onDownloadCompleted(int status, Bundle bundle) throws RemoteException {
    Parcel data = obtainParcel();
    data.writeInt(status);
    ParcelUtil.writeBundle(data, bundle);
    transact(4, data);
  }

  @Override public void onModuleStatuses(List<Bundle> bundles) throws RemoteException {
    Parcel data = obtainParcel();
    // writeTypedList writes the list size and then each Bundle, and a null list is written as size
    // -1, so the receiver needs the matching typed-list read.
    data.writeTypedList(bundles);
    transact(5, data);
  }

  @Override public void onChunkProgress(Bundle first, Bundle second) throws RemoteException {
    Parcel data = obtainParcel();
    // The two bundles are read back in the order written, so swapping first and second here would
    // swap them for the receiver.
    ParcelUtil.writeBundle(data, first);
    ParcelUtil.writeBundle(data, second);
    transact(6, data);
  }

  @Override public void onBundleReady(Bundle bundle) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, bundle);
    transact(7, data);
  }

  @Override public void onSessionStarted(Bundle first, Bundle second) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, first);
    ParcelUtil.writeBundle(data, second);
    transact(8, data);
  }

  @Override public void onSessionCancelled(Bundle first, Bundle second) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, first);
    ParcelUtil.writeBundle(data, second);
    transact(10, data);
  }

  @Override public void onSessionCompleted(Bundle first, Bundle second) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, first);
    ParcelUtil.writeBundle(data, second);
    transact(11, data);
  }

  @Override public void onDownloadPaused(Bundle first, Bundle second) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, first);
    ParcelUtil.writeBundle(data, second);
    transact(12, data);
  }

  @Override public void onDownloadResumed(Bundle first, Bundle second) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, first);
    ParcelUtil.writeBundle(data, second);
    transact(13, data);
  }

  @Override public void onModuleDownloaded(Bundle first, Bundle second) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, first);
    ParcelUtil.writeBundle(data, second);
    transact(14, data);
  }

  @Override public void onRemoveCompleted(Bundle bundle) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtil.writeBundle(data, bundle);
    transact(15, data);
  }
}
