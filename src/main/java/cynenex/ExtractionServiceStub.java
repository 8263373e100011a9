/*
 * Server-side base for extraction requests. dispatchTransaction decodes code 2 into extractPack
 * and code 3 into extractPackAsync on a subclass. Both codes carry the same payload, a Bundle
 * followed by a callback binder, so only the method called differs.
 */
package cynenex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExtractionServiceStub extends BinderBase implements ExtractionService {
   public ExtractionServiceStub() {
      super("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Any code other than 2 or 3 returns false without reading data.
      if (code != 2) {
         if (code != 3) {
            return false;
         }

         Bundle bundle = ParcelUtil.readParcelable(data, Bundle.CREATOR);
         // The binder is read after the Bundle, matching the write order. A null binder leaves
         // callback null, and the method is still called.
         IBinder binder = data.readStrongBinder();
         ExtractionCallbackProxy callback = null;
         if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
            if (localInterface instanceof ExtractionCallbackProxy) {
               callback = (ExtractionCallbackProxy)localInterface;
            } else {
               // A binder not found locally is wrapped in a proxy so that calls on the callback go
               // across the binder.
               callback = new ExtractionCallbackProxy(binder);
            }
         }

         this.extractPackAsync(bundle, callback);
      } else {
         Bundle bundle = ParcelUtil.readParcelable(data, Bundle.CREATOR);
         IBinder binder = data.readStrongBinder();
         ExtractionCallbackProxy callback = null;
         if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
            if (localInterface instanceof ExtractionCallbackProxy) {
               callback = (ExtractionCallbackProxy)localInterface;
            } else {
               callback = new ExtractionCallbackProxy(binder);
            }
         }

         this.extractPack(bundle, callback);
      }

      return true;
   }
}
