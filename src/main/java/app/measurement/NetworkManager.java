package app.measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Network side of measurement: runs uploads on the worker thread. */
public final class NetworkManager extends MeasurementContext {
  public NetworkManager(MeasurementApp app) {
    super(app);
  }

  /** Reads the whole response body; an error status throws the connection's IOException. */
  public static byte[] readResponse(HttpURLConnection connection) throws IOException {
    try (InputStream in = connection.getInputStream()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }
}
