package app.measurement;

import java.util.List;
import java.util.Map;

/** Outcome of an UploadTask: status (0 if none), exception or response body, response headers. */
public interface UploadCallback {
  void onUploadComplete(String tag, int responseCode, Exception exception, byte[] response, Map<String, List<String>> headers);
}
