/*
 * Declares the requests a client can send to the asset module service. Each request takes a pack
 * name, its request data as Bundles or as a list of Bundles, and a callback that receives the
 * results. AssetModuleServiceProxy writes these calls into transactions, and
 * AssetModuleServiceStub reads them back and calls the same method on its implementation.
 */
package cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AssetModuleService extends IInterface {
   void requestDownloadInfo(String packName, Bundle args, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException;

   void cancelDownload(String packName, Bundle args, AssetModuleServiceCallback callback) throws RemoteException;

   /**
    * The three list variants (sizes, chunk sizes and listed sizes) send their list before the
    * extras Bundle.
    */
   void requestDownloadSizes(String packName, List<Bundle> infoList, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException;

   void requestDownloadAll(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException;

   void requestChunkSizes(String packName, List<Bundle> infoList, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException;

   void requestExtraDownloads(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException;

   void requestListedSizes(String packName, List<Bundle> infoList, Bundle extras, AssetModuleServiceCallback callback) throws RemoteException;

   void requestDownloads(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException;

   void startDownloadBundle(String packName, Bundle extras1, Bundle extras2, AssetModuleServiceCallback callback) throws RemoteException;

   void removePack(String packName, Bundle args, AssetModuleServiceCallback callback) throws RemoteException;
}
