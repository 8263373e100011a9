package app.measurement;

/** A user attribute as stored, before it is parcelled as a UserAttributeParcel. */
public final class RawUserAttribute {
  public final String name;
  public final long timestamp;
  public final Object value;
  public final String origin;

  public RawUserAttribute(String name, long timestamp, Object value, String origin) {
    this.name = name;
    this.timestamp = timestamp;
    this.value = value;
    this.origin = origin;
  }
}
