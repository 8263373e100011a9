/*
 * A ChunkedStream view over a window of another ChunkedStream, with start and end clamped to the
 * source's length.
 */
package cynenex;

import java.io.IOException;
import java.io.InputStream;

public final class SubRangeStream extends ChunkedStream {
  public final ChunkedStream source;
  public final long start;
  public final long end;

  public SubRangeStream(ChunkedStream source, long start, long length) {
    super(0);
    this.source = source;
    this.start = clampOffset(start);
    this.end = clampOffset(this.start + length);
  }

  @Override public final long length() {
    return end - start;
  }

  @Override public final InputStream openRange(long start, long length)
      throws IOException {
    // Offsets are relative to start and are clamped into [start, end]. For example, with start 10
    // and end 50, openRange(5, 100) opens source bytes from 15 for a length of 35.
    long closeStart = Math.min(Math.max(this.start + start, this.start), end);
    long closeEnd = Math.min(length + closeStart, end);
    return source.openRange(closeStart, closeEnd - closeStart);
  }

  public final long clampOffset(long value) {
    if (value < 0) {
      return 0;
    } else if (value > source.length()) {
      return source.length();
    } else {
      return value;
    }
  }

  @Override public final void close() throws IOException {
    // Do nothing.
  }
}
