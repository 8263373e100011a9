/*
 * Receives callback transactions and turns each one into a call on the AssetModuleServiceCallback
 * method that a subclass implements. The transaction code chooses the method. Each argument is
 * read from the Parcel in the order the method takes it, so the sender and this switch must agree
 * on that order for every code.
 */
package cynenex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AssetModuleCallbackStub extends BinderBase implements AssetModuleServiceCallback {
   public AssetModuleCallbackStub() {
      super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Returning true marks a code as handled. Codes without a case, such as 1 or 9, return false
      // and read nothing from data.
      switch(code) {
         case 2:
            // Codes 2 to 4 read an int status first and then a Bundle, so the writer must put the
            // status before the Bundle.
            this.onDownloadStarted(data.readInt(), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 3:
            this.onDownloadProgress(data.readInt(), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 4:
            this.onDownloadCompleted(data.readInt(), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 5:
            // Code 5 carries a typed list of Bundles instead of single Parcelables, and it is read
            // with Bundle.CREATOR.
            this.onModuleStatuses(data.createTypedArrayList(Bundle.CREATOR));
            return true;
         case 6:
            // Java evaluates method arguments left to right, so the first Bundle in the Parcel
            // always becomes the first parameter.
            this.onChunkProgress(ParcelUtil.readParcelable(data, Bundle.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 7:
            this.onBundleReady(ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 8:
            this.onSessionStarted(ParcelUtil.readParcelable(data, Bundle.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         // The default label sits among the cases but is only taken when no case matches, so
         // moving it does not change which code reaches which method.
         default:
            return false;
         case 10:
            this.onSessionCancelled(ParcelUtil.readParcelable(data, Bundle.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 11:
            this.onSessionCompleted(ParcelUtil.readParcelable(data, Bundle.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 12:
            this.onDownloadPaused(ParcelUtil.readParcelable(data, Bundle.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 13:
            this.onDownloadResumed(ParcelUtil.readParcelable(data, Bundle.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 14:
            this.onModuleDownloaded(ParcelUtil.readParcelable(data, Bundle.CREATOR), ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
         case 15:
            this.onRemoveCompleted(ParcelUtil.readParcelable(data, Bundle.CREATOR));
            return true;
      }
   }
}
