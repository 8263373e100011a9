/*
 * Server-side base for AssetModuleService. asInterface gives a caller an AssetModuleService for a
 * binder, and dispatchTransaction decodes incoming requests into calls on the abstract methods a
 * subclass implements. The callback binder, read last, is converted back into an
 * AssetModuleServiceCallback before the method is called.
 */
package cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AssetModuleServiceStub extends BinderBase implements AssetModuleService {
   /**
    * Returns null for a null binder. Returns the object itself when the binder lives in this
    * process and implements the interface. Otherwise it returns a new AssetModuleServiceProxy that
    * sends every call across the binder.
    */
   public static AssetModuleService asInterface(IBinder iBinder) {
      if (iBinder == null) {
         return null;
      } else {
         // queryLocalInterface returns an IInterface only for a same-process binder registered
         // under this descriptor. For a remote binder it returns null, which fails the instanceof
         // test and leads to the proxy.
         IInterface iInterface = iBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
         return (iInterface instanceof AssetModuleService) ? (AssetModuleService)iInterface : new AssetModuleServiceProxy(iBinder);
      }
   }

   protected AssetModuleServiceStub() {
      super("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
   }

   /** Reads each request as AssetModuleServiceProxy writes it: pack name, list or Bundles, callback. */
   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
         case 2:
            this.requestChunkSizes(data.readString(), data.createTypedArrayList(Bundle.CREATOR), readBundle(data), readCallback(data));
            return true;
         case 5:
            this.cancelDownload(data.readString(), readBundle(data), readCallback(data));
            return true;
         case 6:
            this.requestDownloadInfo(data.readString(), readBundle(data), readBundle(data), readCallback(data));
            return true;
         case 7:
            this.requestDownloadAll(data.readString(), readBundle(data), readBundle(data), readCallback(data));
            return true;
         case 9:
            this.requestExtraDownloads(data.readString(), readBundle(data), readBundle(data), readCallback(data));
            return true;
         case 10:
            this.removePack(data.readString(), readBundle(data), readCallback(data));
            return true;
         case 11:
            this.startDownloadBundle(data.readString(), readBundle(data), readBundle(data), readCallback(data));
            return true;
         case 12:
            this.requestDownloadSizes(data.readString(), data.createTypedArrayList(Bundle.CREATOR), readBundle(data), readCallback(data));
            return true;
         case 13:
            this.requestDownloads(data.readString(), readBundle(data), readBundle(data), readCallback(data));
            return true;
         case 14:
            this.requestListedSizes(data.readString(), data.createTypedArrayList(Bundle.CREATOR), readBundle(data), readCallback(data));
            return true;
         // Codes without a case, such as 3, 4 or 8, return false and leave data unread.
         default:
            return false;
      }
   }

   private static Bundle readBundle(Parcel data) {
      // This shared helper makes every case read a Bundle in the same way, matching
      // ParcelUtil.writeBundle on the proxy side.
      return ParcelUtil.readParcelable(data, Bundle.CREATOR);
   }

   /** An in-process callback is used as is; any other binder is wrapped in a proxy. */
   private static AssetModuleServiceCallback readCallback(Parcel data) {
      IBinder binder = data.readStrongBinder();
      if (binder == null) {
         return null;
      }
      IInterface local = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
      return local instanceof AssetModuleServiceCallback ? (AssetModuleServiceCallback) local : new AssetModuleCallbackProxy(binder);
   }
}
