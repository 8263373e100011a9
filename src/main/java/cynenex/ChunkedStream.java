/*
 * Base for a byte source of known length whose streams can be opened over any sub-range.
 */
package cynenex;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ChunkedStream implements Closeable {
   public ChunkedStream() {}

   public abstract InputStream openRange(long start, long length) throws IOException;

   public abstract long length();

   public final synchronized InputStream openStream() throws IOException {
      // Opens the whole source, starting at offset 0 and covering length() bytes.
      return this.openRange(0L, this.length());
   }

   public ChunkedStream(int flags) {}
}
