/*
 * Joins a string and an int: for example, concat(16, "part", 3) returns "part3", and capacity only
 * presizes the builder.
 */
package cynenex;

public final class SplitStrings {
   public static String concat(int capacity, String text, int number) {
      StringBuilder builder = new StringBuilder(capacity);
      return builder.append(text).append(number).toString();
   }
}
