package cynenex;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleServiceStub extends BinderBase implements AssetModuleService {
   /**
    * Returns null for a null binder. An in-process service is returned as is, and any other binder
    * is wrapped in a proxy that sends transactions.
    */
   public static AssetModuleService asInterface(IBinder iBinder) {
      if (iBinder == null) {
         return null;
      } else {
         IInterface iInterface = iBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
         return (iInterface instanceof AssetModuleService) ? (AssetModuleService)iInterface : new AssetModuleServiceProxy(iBinder);
      }
   }

   protected AssetModuleServiceStub() {
      super((String)null);
   }
}
