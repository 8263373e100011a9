/*
 * Parcels an event as its name and origin strings followed by its parameter bundle.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event sent to the measurement service: its name, origin and parameters.
 */
public final class EventParcel implements Parcelable {
  public final String name;
  public final String origin;
  public final Bundle params;

  public EventParcel(String name, String origin, Bundle params) {
    this.name = name;
    this.origin = origin;
    this.params = params;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(name);
    out.writeString(origin);
    // A null params is written as a null marker and read back as null.
    out.writeBundle(params);
  }

  public static final Creator<EventParcel> CREATOR = new Creator<EventParcel>() {
    @Override public EventParcel createFromParcel(Parcel in) {
      // Reading with this class's loader lets the bundle unmarshal any Parcelable values among the
      // parameters. The arguments are read left to right, which matches the write order.
      return new EventParcel(in.readString(), in.readString(), in.readBundle(EventParcel.class.getClassLoader()));
    }

    @Override public EventParcel[] newArray(int size) {
      return new EventParcel[size];
    }
  };
}
