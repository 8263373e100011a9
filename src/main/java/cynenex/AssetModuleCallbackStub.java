package cynenex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of IAssetModuleServiceCallback. It decodes each incoming transaction and calls
 * the matching abstract handler.
 */
public abstract class AssetModuleCallbackStub extends BinderBase implements AssetModuleServiceCallback {
   public AssetModuleCallbackStub() {
      super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
   }

   @Override
   public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      switch(i) {
         case 2:
            // Read order must match the sender: the int status first, then the Bundle.
            this.onDownloadStarted(parcel.readInt(), (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 3:
            this.onDownloadProgress(parcel.readInt(), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 4:
            this.onDownloadCompleted(parcel.readInt(), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 5:
            // Code 5 carries a typed list of Bundles rather than a single Bundle.
            this.onModuleStatuses(parcel.createTypedArrayList(Bundle.CREATOR));
            return true;
         case 6:
            // Java evaluates arguments left to right, so the first Bundle read from the parcel
            // becomes the first parameter.
            this.onChunkProgress((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 7:
            this.onBundleReady((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 8:
            this.onSessionStarted((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         // Although default sits mid-switch, it matches only codes without a case, so cases 10 to
         // 15 still dispatch.
         default:
            return false;
         case 10:
            this.onSessionCancelled((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 11:
            this.onSessionCompleted((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 12:
            this.onDownloadPaused((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 13:
            this.onDownloadResumed((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 14:
            this.onModuleDownloaded((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR), (Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
         case 15:
            this.onRemoveCompleted((Bundle)ParcelUtil.readParcelable(parcel, Bundle.CREATOR));
            return true;
      }
   }
}
