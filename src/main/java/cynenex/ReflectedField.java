/*
 * Pairs a field with the object it is read from, so callers can read, write or grow it, and an
 * IllegalAccessException becomes an ElementsException carrying it as cause.
 */
package cynenex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

/** One field of one object, read and written through reflection. */
public final class ReflectedField {
  private final Object target;
  private final Field field;

  ReflectedField(Object target, Field field) {
    this.target = target;
    this.field = field;
  }

  public Object get() {
    try {
      return field.get(target);
    } catch (IllegalAccessException e) {
      throw failure("read", e);
    }
  }

  public void set(Object value) {
    try {
      field.set(target, value);
    } catch (IllegalAccessException e) {
      throw failure("write", e);
    }
  }

  /** Appends values to the array field by replacing the array with a longer one. */
  public void addAll(Collection<?> values) {
    Object[] old = (Object[]) get();
    int length = old == null ? 0 : old.length;
    // The new array uses the field's declared component type, so set can store it; e.g. 3 old and
    // 2 new values give length 5, with the new ones at indices 3 and 4.
    Object[] grown = (Object[]) Array.newInstance(field.getType().getComponentType(), length + values.size());
    if (old != null) {
      System.arraycopy(old, 0, grown, 0, length);
    }
    System.arraycopy(values.toArray(), 0, grown, length, values.size());
    set(grown);
  }

  private ElementsException failure(String what, Exception cause) {
    ElementsException e = new ElementsException("Failed to " + what + " field " + field.getName(), 0);
    e.initCause(cause);
    return e;
  }
}
