/*
 * Carries one package name across a binder as a Parcelable, written and read as a single string.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app a measurement service call is made for.
 */
public final class AppMetadata implements Parcelable {
  public final String packageName;

  public AppMetadata(String packageName) {
    this.packageName = packageName;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The write order must match createFromParcel. A null packageName comes through, since
   * writeString and readString both carry null.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(packageName);
  }

  public static final Creator<AppMetadata> CREATOR = new Creator<AppMetadata>() {
    @Override public AppMetadata createFromParcel(Parcel in) {
      return new AppMetadata(in.readString());
    }

    @Override public AppMetadata[] newArray(int size) {
      return new AppMetadata[size];
    }
  };
}
