package cynenex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Nullable parcelables as AIDL writes them: an int 0 for null, else 1 and the object. */
public final class ParcelUtil {
  private ParcelUtil() {}

  public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  public static void writeBundle(Parcel parcel, Bundle bundle) {
    if (bundle == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      bundle.writeToParcel(parcel, 0);
    }
  }
}
