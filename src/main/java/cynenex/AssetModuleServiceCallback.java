/*
 * Declares the results the service can send back to a client: one or two Bundles, an int status
 * with a Bundle, or a list of Bundles. AssetModuleCallbackStub maps each incoming transaction code
 * to one of these methods, so that switch and this interface must change together.
 */
package cynenex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AssetModuleServiceCallback extends IInterface {
   void onSessionStarted(Bundle first, Bundle second) throws RemoteException;

   void onDownloadStarted(int status, Bundle bundle) throws RemoteException;

   void onSessionCancelled(Bundle first, Bundle second) throws RemoteException;

   void onDownloadProgress(int status, Bundle bundle) throws RemoteException;

   void onSessionCompleted(Bundle first, Bundle second) throws RemoteException;

   void onRemoveCompleted(Bundle bundle) throws RemoteException;

   void onModuleDownloaded(Bundle first, Bundle second) throws RemoteException;

   void onDownloadCompleted(int status, Bundle bundle) throws RemoteException;

   void onBundleReady(Bundle bundle) throws RemoteException;

   void onChunkProgress(Bundle first, Bundle second) throws RemoteException;

   void onDownloadPaused(Bundle first, Bundle second) throws RemoteException;

   void onDownloadResumed(Bundle first, Bundle second) throws RemoteException;

   /**
    * This is the only method that takes a whole list, and it is delivered under transaction code
    * 5.
    */
   void onModuleStatuses(List<Bundle> bundles) throws RemoteException;
}
