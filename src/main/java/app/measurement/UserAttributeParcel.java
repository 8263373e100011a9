package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import m.p0_2;

/**
 * Parcelable user attribute. The field ids 1 to 8 fix the parcel layout and must match between the
 * constructor and writeToParcel.
 */
@ml.d_2.a_2(creator="UserAttributeParcelCreator")
public final class UserAttributeParcel
        extends ml.a_2
{
  public UserAttributeParcel(RawUserAttribute attribute)
  {
    this(attribute.name, attribute.timestamp, attribute.value, attribute.origin);
  }
  
  @ml.d_2.b_2
  public UserAttributeParcel(@ml.d_2.e_2(id=1) int type, @ml.d_2.e_2(id=2) String name, @ml.d_2.e_2(id=3) long timestamp, @ml.d_2.e_2(id=4) @p0_2 Long longValue, @ml.d_2.e_2(id=5) Float floatValue, @ml.d_2.e_2(id=6) @p0_2 String stringValue, @ml.d_2.e_2(id=7) String origin, @ml.d_2.e_2(id=8) @p0_2 Double doubleValue)
  {
    this.type = type;
    this.name = name;
    this.timestamp = timestamp;
    this.longValue = longValue;
    this.floatValue = null;
    // Type 1 carries its value as a float, which is widened to double here. floatValue stays null
    // in memory.
    if (type == 1) {
      this.doubleValue = (floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null);
    } else {
      this.doubleValue = doubleValue;
    }
    this.stringValue = stringValue;
    this.origin = origin;
  }
  
  /**
   * Builds a type 2 attribute. Only Long, String and Double values are accepted, and null leaves
   * every value field null.
   */
  public UserAttributeParcel(String name, long timestamp, @p0_2 Object value, String origin)
  {
    com.google.android.gms.common.internal.z_2.l(name);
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
          // Integer, Float and any other type are rejected, not converted.
          throw new IllegalArgumentException("User attribute given of un-supported type");
        }
      }
    }
  }
  
  @p0_2
  public final Object getValue()
  {
    // When more than one value is set, long wins over double, and double over string.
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
    // flags is reused to hold the value returned by the opening call, which the closing call
    // needs. Field writes go between these two calls.
    flags = ml.c_2.f0(parcel, 20293);
    ml.c_2.F(parcel, 1, type);
    ml.c_2.Y(parcel, 2, name, false);
    ml.c_2.K(parcel, 3, timestamp);
    ml.c_2.N(parcel, 4, longValue, false);
    ml.c_2.z(parcel, 5, null, false);
    ml.c_2.Y(parcel, 6, stringValue, false);
    ml.c_2.Y(parcel, 7, origin, false);
    ml.c_2.u(parcel, 8, doubleValue, false);
    ml.c_2.g0(parcel, flags);
  }
  
  @ml.d_2.c_2(id=1)
  public final int type;
  @ml.d_2.c_2(id=2)
  public final String name;
  @ml.d_2.c_2(id=3)
  public final long timestamp;
  @p0_2
  @ml.d_2.c_2(id=4)
  public final Long longValue;
  @ml.d_2.c_2(id=5)
  public final Float floatValue;
  @p0_2
  @ml.d_2.c_2(id=8)
  public final Double doubleValue;
  @p0_2
  @ml.d_2.c_2(id=6)
  public final String stringValue;
  @ml.d_2.c_2(id=7)
  public final String origin;
  
  /**
   * Android uses CREATOR to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new UserAttributeCreator(0);
}
