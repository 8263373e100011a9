/*
 * Reads a user attribute from a tagged parcel. Each field carries its own id header, so fields may
 * arrive in any order; each value is kept by its id until the constructor runs.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Rebuilds a UserAttributeParcel from fields 1 to 8 as its writeToParcel writes them. */
public final class UserAttributeCreator implements Parcelable.Creator<UserAttributeParcel> {
  /** The argument is not used. */
  public UserAttributeCreator(int ignored) {}

  @Override public UserAttributeParcel createFromParcel(Parcel parcel) {
    // Checks the object header and returns the parcel position where this object's data ends.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Fields that were never written keep these defaults. The boxed values stay null, which tells
    // an absent value apart from a zero.
    int type = 0;
    String name = null;
    long timestamp = 0;
    Long longValue = null;
    Float floatValue = null;
    String stringValue = null;
    String origin = null;
    Double doubleValue = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: type = SafeParcelReader.readInt(parcel, header); break;
        case 2: name = SafeParcelReader.createString(parcel, header); break;
        case 3: timestamp = SafeParcelReader.readLong(parcel, header); break;
        case 4: longValue = SafeParcelReader.readLongObject(parcel, header); break;
        case 5: floatValue = SafeParcelReader.readFloatObject(parcel, header); break;
        case 6: stringValue = SafeParcelReader.createString(parcel, header); break;
        case 7: origin = SafeParcelReader.createString(parcel, header); break;
        case 8: doubleValue = SafeParcelReader.readDoubleObject(parcel, header); break;
        // Unknown ids are skipped using the size in their header, so a parcel with extra fields
        // can still be read.
        default: SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws if reading ran past the end that the object header gave.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new UserAttributeParcel(type, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
  }

  @Override public UserAttributeParcel[] newArray(int size) {
    return new UserAttributeParcel[size];
  }
}
