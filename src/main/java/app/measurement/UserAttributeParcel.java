/*
 * Carries one user attribute across a Parcel: its name, timestamp, origin and a value held in
 * longValue, doubleValue or stringValue. The value constructor fills at most one slot. The parcel
 * constructor turns a type-1 float into doubleValue. getValue returns the first slot that is not
 * null. writeToParcel writes field ids 1 to 8 but always writes null for field 5, so floatValue
 * never carries data.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator="UserAttributeParcelCreator")
public final class UserAttributeParcel
        extends AbstractSafeParcelable
{
  public UserAttributeParcel(RawUserAttribute attribute)
  {
    // This delegates to the value constructor, so the same type checks apply to RawUserAttribute
    // values.
    this(attribute.name, attribute.timestamp, attribute.value, attribute.origin);
  }
  
  @SafeParcelable.Constructor
  public UserAttributeParcel(@SafeParcelable.Param(id=1) int type, @SafeParcelable.Param(id=2) String name, @SafeParcelable.Param(id=3) long timestamp, @SafeParcelable.Param(id=4) @Nullable Long longValue, @SafeParcelable.Param(id=5) Float floatValue, @SafeParcelable.Param(id=6) @Nullable String stringValue, @SafeParcelable.Param(id=7) String origin, @SafeParcelable.Param(id=8) @Nullable Double doubleValue)
  {
    this.type = type;
    this.name = name;
    this.timestamp = timestamp;
    this.longValue = longValue;
    // floatValue is always null; a float that arrives is kept only as a double.
    this.floatValue = null;
    // In type-1 data the value sits in field 5, for example 1.5f becomes 1.5, while other types
    // take field 8 as it is.
    if (type == 1) {
      this.doubleValue = (floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null);
    } else {
      this.doubleValue = doubleValue;
    }
    this.stringValue = stringValue;
    this.origin = origin;
  }
  
  public UserAttributeParcel(String name, long timestamp, @Nullable Object value, String origin)
  {
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
    // Objects built here are always marked type 2, so on the next unparcel field 8 is read
    // directly.
    type = 2;
    this.name = name;
    this.timestamp = timestamp;
    this.origin = origin;
    if (value == null)
    {
      longValue = null;
      floatValue = null;
      doubleValue = null;
      stringValue = null;
    }
    else
    {
      if ((value instanceof Long))
      {
        longValue = ((Long)value);
        floatValue = null;
        doubleValue = null;
        stringValue = null;
      }
      else
      {
        if ((value instanceof String))
        {
          longValue = null;
          floatValue = null;
          doubleValue = null;
          stringValue = ((String)value);
        }
        else if ((value instanceof Double))
        {
          longValue = null;
          floatValue = null;
          doubleValue = ((Double)value);
          stringValue = null;
        }
        else
        {
          // Only Long, String and Double are accepted, so an Integer or a Float throws here.
          throw new IllegalArgumentException("User attribute given of un-supported type");
        }
      }
    }
  }
  
  @Nullable
  public final Object getValue()
  {
    // When parcel data has set more than one slot, the long wins over the double, and the double
    // wins over the string.
    if (longValue != null) {
      return longValue;
    }
    if (doubleValue != null) {
      return doubleValue;
    }
    if (stringValue != null) {
      return stringValue;
    }
    return null;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    // flags is reused to hold the header position that finishObjectHeader needs to close the
    // object.
    flags = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, type);
    SafeParcelWriter.writeString(parcel, 2, name, false);
    SafeParcelWriter.writeLong(parcel, 3, timestamp);
    SafeParcelWriter.writeLongObject(parcel, 4, longValue, false);
    SafeParcelWriter.writeFloatObject(parcel, 5, null, false);
    SafeParcelWriter.writeString(parcel, 6, stringValue, false);
    SafeParcelWriter.writeString(parcel, 7, origin, false);
    SafeParcelWriter.writeDoubleObject(parcel, 8, doubleValue, false);
    SafeParcelWriter.finishObjectHeader(parcel, flags);
  }
  
  @SafeParcelable.Field(id=1)
  public final int type;
  @SafeParcelable.Field(id=2)
  public final String name;
  @SafeParcelable.Field(id=3)
  public final long timestamp;
  @Nullable
  @SafeParcelable.Field(id=4)
  public final Long longValue;
  @SafeParcelable.Field(id=5)
  public final Float floatValue;
  @Nullable
  @SafeParcelable.Field(id=8)
  public final Double doubleValue;
  @Nullable
  @SafeParcelable.Field(id=6)
  public final String stringValue;
  @SafeParcelable.Field(id=7)
  public final String origin;
  
  public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new UserAttributeCreator(0);
}
