/*
 * Looks up fields and methods by name, from the target's runtime class up through its
 * superclasses, and makes the first match accessible. Field lookups check the declared type before
 * wrapping the field in a ReflectedField; method calls pass exact parameter types and cast the
 * result. Missing members, type mismatches and access or invocation errors throw
 * ElementsException.
 */
package cynenex;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reaches private fields and methods of an object or its superclasses; failures throw ElementsException. */
public final class ReflectionUtil {
  private ReflectionUtil() {}

  /** The named field, whose type must be assignable to type. */
  public static ReflectedField findField(Object target, String name, Class<?> type) {
    Field field = field(target, name);
    // Checks the declared type, not the value: a field declared as Object fails a File check even
    // when it holds a File.
    if (!type.isAssignableFrom(field.getType())) {
      throw new ElementsException("Field " + name + " is not a " + type.getName(), 0);
    }
    return new ReflectedField(target, field);
  }

  /** The named array field, whose elements must be assignable to elementType. */
  public static ReflectedField getField(Object target, String name, Class<?> elementType) {
    Field field = field(target, name);
    Class<?> component = field.getType().getComponentType();
    // A non-array field has a null component type and fails here too.
    if (component == null || !elementType.isAssignableFrom(component)) {
      throw new ElementsException("Field " + name + " is not an array of " + elementType.getName(), 0);
    }
    return new ReflectedField(target, field);
  }

  public static <T, A> T invokeMethod(Object target, String name, Class<T> resultType, Class<A> argType, A arg) {
    return invoke(target, name, resultType, new Class<?>[] {argType}, arg);
  }

  public static <T, A, B, C> T invokeMethod(Object target, String name, Class<T> resultType,
      Class<A> aType, A a, Class<B> bType, B b, Class<C> cType, C c) {
    return invoke(target, name, resultType, new Class<?>[] {aType, bType, cType}, a, b, c);
  }

  private static Field field(Object target, String name) {
    // The first declaring class wins, so a subclass field hides a same-named one in a superclass.
    for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
      try {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException e) {
        // Look in the superclass.
      }
    }
    throw new ElementsException("Field " + name + " not found in " + target.getClass().getName(), 0);
  }

  private static <T> T invoke(Object target, String name, Class<T> resultType, Class<?>[] types, Object... args) {
    for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
      Method method;
      try {
        // Parameter types must match exactly: a method taking List is found only when List itself
        // is passed as the type.
        method = type.getDeclaredMethod(name, types);
      } catch (NoSuchMethodException e) {
        continue;
      }
      try {
        method.setAccessible(true);
        return resultType.cast(method.invoke(target, args));
      } catch (IllegalAccessException | InvocationTargetException e) {
        ElementsException error = new ElementsException("Failed to invoke " + name, 0);
        // Unwraps the method's own exception, so the cause is what it threw.
        error.initCause(e instanceof InvocationTargetException ? e.getCause() : e);
        throw error;
      }
    }
    throw new ElementsException("Method " + name + " not found in " + target.getClass().getName(), 0);
  }
}
