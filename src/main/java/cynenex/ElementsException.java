package cynenex;

/** A class loader's elements could not be read or changed. */
public final class ElementsException extends RuntimeException {
  /** The flags argument is not stored; only the message is kept. */
  public ElementsException(String message, int flags) {
    super(message);
  }
}
