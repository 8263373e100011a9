/*
 * Client-side AssetModuleService that turns each method call into a binder transaction on the
 * remote service. Every method follows the same steps: obtain a Parcel, write the pack name, write
 * the Bundles or list in parameter order, write the callback as a strong binder, and then transact
 * with a code. The code and the write order form the contract with AssetModuleServiceStub, which
 * reads the fields back in the same order. Changing only one side makes the receiver read the
 * wrong values.
 */
package cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AssetModuleServiceProxy extends BinderProxyBase implements AssetModuleService {
   public AssetModuleServiceProxy(IBinder binder) {
      // This descriptor must equal the one AssetModuleServiceStub uses, because asInterface looks
      // up a local object by that same string.
      super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
   }

   @Override
   public final void requestDownloadInfo(String packName, Bundle args, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      ParcelUtil.writeBundle(data, args);
      ParcelUtil.writeBundle(data, extras);
      // The cast requires the callback object to be an IBinder itself. An object that is only an
      // IInterface fails here with a ClassCastException.
      data.writeStrongBinder((IBinder)callback);
      // The stub's case 6 reads this transaction and calls requestDownloadInfo with the two
      // Bundles in the order they are written here.
      this.transact(6, data);
   }

   @Override
   public final void cancelDownload(String packName, Bundle args, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      ParcelUtil.writeBundle(data, args);
      data.writeStrongBinder((IBinder)callback);
      // Code 5 maps to cancelDownload on the stub side and carries one Bundle, not two.
      this.transact(5, data);
   }

   @Override
   public final void requestDownloadSizes(String packName, List<Bundle> infoList, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      // writeTypedList writes the list size and then each Bundle, which matches
      // createTypedArrayList on the reading side. A null list is written as a marker that reads
      // back as null.
      data.writeTypedList(infoList);
      ParcelUtil.writeBundle(data, extras);
      data.writeStrongBinder((IBinder)callback);
      // Codes do not follow method order. The list requests use 2, 12 and 14, and the two-Bundle
      // requests use 7, 9, 11 and 13.
      this.transact(12, data);
   }

   @Override
   public final void requestDownloadAll(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      ParcelUtil.writeBundle(data, extras1);
      ParcelUtil.writeBundle(data, extras2);
      data.writeStrongBinder((IBinder)callback);
      this.transact(7, data);
   }

   @Override
   public final void requestChunkSizes(String packName, List<Bundle> infoList, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      data.writeTypedList(infoList);
      ParcelUtil.writeBundle(data, extras);
      data.writeStrongBinder((IBinder)callback);
      this.transact(2, data);
   }

   @Override
   public final void requestExtraDownloads(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      ParcelUtil.writeBundle(data, extras1);
      ParcelUtil.writeBundle(data, extras2);
      data.writeStrongBinder((IBinder)callback);
      this.transact(9, data);
   }

   @Override
   public final void requestListedSizes(String packName, List<Bundle> infoList, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      data.writeTypedList(infoList);
      ParcelUtil.writeBundle(data, extras);
      data.writeStrongBinder((IBinder)callback);
      this.transact(14, data);
   }

   @Override
   public final void requestDownloads(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      ParcelUtil.writeBundle(data, extras1);
      ParcelUtil.writeBundle(data, extras2);
      data.writeStrongBinder((IBinder)callback);
      this.transact(13, data);
   }

   @Override
   public final void startDownloadBundle(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      ParcelUtil.writeBundle(data, extras1);
      ParcelUtil.writeBundle(data, extras2);
      data.writeStrongBinder((IBinder)callback);
      this.transact(11, data);
   }

   @Override
   public final void removePack(String packName, Bundle args, AssetModuleServiceCallback callback) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeString(packName);
      ParcelUtil.writeBundle(data, args);
      data.writeStrongBinder((IBinder)callback);
      this.transact(10, data);
   }
}
