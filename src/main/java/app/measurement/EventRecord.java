/*
 * Parcels a stored event as its name followed by its millisecond timestamp.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event the measurement service has stored, with its time in milliseconds.
 */
public final class EventRecord implements Parcelable {
  public final String name;
  public final long timestamp;

  public EventRecord(String name, long timestamp) {
    this.name = name;
    this.timestamp = timestamp;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(name);
    out.writeLong(timestamp);
  }

  public static final Creator<EventRecord> CREATOR = new Creator<EventRecord>() {
    @Override public EventRecord createFromParcel(Parcel in) {
      // Reads the name and then the timestamp, left to right, as writeToParcel wrote them. A
      // mismatched order would read string bytes as the long.
      return new EventRecord(in.readString(), in.readLong());
    }

    @Override public EventRecord[] newArray(int size) {
      return new EventRecord[size];
    }
  };
}
