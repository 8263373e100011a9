/*
 * Parcels a conditional user property as three strings: name, origin and trigger event name, in
 * that order.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user property set only when its trigger event is logged.
 */
public final class ConditionalUserProperty implements Parcelable {
  public final String name;
  public final String origin;
  public final String triggerEventName;

  public ConditionalUserProperty(String name, String origin, String triggerEventName) {
    this.name = name;
    this.origin = origin;
    this.triggerEventName = triggerEventName;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeString(name);
    out.writeString(origin);
    out.writeString(triggerEventName);
  }

  public static final Creator<ConditionalUserProperty> CREATOR = new Creator<ConditionalUserProperty>() {
    @Override public ConditionalUserProperty createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so the three readString calls read name, origin
      // and trigger in the order writeToParcel wrote them. Reordering either side would silently
      // swap fields.
      return new ConditionalUserProperty(in.readString(), in.readString(), in.readString());
    }

    @Override public ConditionalUserProperty[] newArray(int size) {
      return new ConditionalUserProperty[size];
    }
  };
}
