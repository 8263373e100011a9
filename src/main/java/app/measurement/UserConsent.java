/*
 * Parcels the session's consent settings as a single bundle.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The consent settings in force for a session.
 */
public final class UserConsent implements Parcelable {
  public final Bundle consent;

  public UserConsent(Bundle consent) {
    this.consent = consent;
  }

  /**
   * Zero means the parcel holds no file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeBundle(consent);
  }

  public static final Creator<UserConsent> CREATOR = new Creator<UserConsent>() {
    @Override public UserConsent createFromParcel(Parcel in) {
      // The bundle's values are unmarshalled with this class's loader. A null bundle passed to
      // writeBundle comes back as null.
      return new UserConsent(in.readBundle(UserConsent.class.getClassLoader()));
    }

    @Override public UserConsent[] newArray(int size) {
      return new UserConsent[size];
    }
  };
}
