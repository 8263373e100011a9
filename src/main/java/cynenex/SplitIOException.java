/*
 * An IOException that carries a message and no cause.
 */
package cynenex;

import java.io.IOException;

public final class SplitIOException extends IOException {
  public SplitIOException(String message) {
    super(message);
  }

  public SplitIOException(String message, int flags) {
    super(message);
  }
}
