/*
 * Performs one HTTP request to url on the network manager's thread and hands the outcome to
 * callback through the scheduler. It gets a connection for url and sets caching, timeouts,
 * redirects and the extra headers. It writes body when one is present, then reads the status code,
 * the header fields and the response bytes. Each path through run posts one result. A Throwable
 * other than IOException is reported with neither exception nor response and is then rethrown.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzcd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import androidx.annotation.WorkerThread;

@WorkerThread
public final class UploadTask
        implements Runnable
{
  public final void postResult(int responseCode, Exception exception, byte[] response, Map<String, List<String>> headers)
  {
    // The callback runs on the scheduler rather than on this thread, and receives tag so it can
    // tell which request finished.
    owner.app.getScheduler().post(() -> callback.onUploadComplete(tag, responseCode, exception, response, headers));
  }

  @Override
  public final void run()
  {
    owner.checkThread();
    // If the request fails before a response arrives, the result carries code 0 and null headers.
    int responseCode = 0;
    Map<String, List<String>> headers = null;
    HttpURLConnection connection = null;
    byte[] response;
    try
    {
      URLConnection urlConnection = zzcd.zza().zza(url, "client-measurement");
      if (!(urlConnection instanceof HttpURLConnection)) {
        throw new IOException("Failed to obtain HTTP connection");
      }
      HttpURLConnection newConnection = (HttpURLConnection)urlConnection;
      newConnection.setDefaultUseCaches(false);
      // The connect timeout is 60 seconds and the read timeout is 61 seconds.
      newConnection.setConnectTimeout(60000);
      newConnection.setReadTimeout(61000);
      // Redirects are not followed, so a 3xx code reaches the callback as it is.
      newConnection.setInstanceFollowRedirects(false);
      newConnection.setDoInput(true);
      if (this.headers != null) {
        for (Map.Entry<String, String> header : this.headers.entrySet()) {
          newConnection.addRequestProperty(header.getKey(), header.getValue());
        }
      }
      // Only a fully configured connection is disconnected on failure.
      connection = newConnection;
      // A body turns the request into a POST of exactly these bytes.
      if (body != null) {
        connection.setDoOutput(true);
        // Declaring body.length up front streams the bytes without buffering them; writing any
        // other length fails.
        connection.setFixedLengthStreamingMode(body.length);
        try (java.io.OutputStream out = connection.getOutputStream()) {
          out.write(body);
        }
      }
      responseCode = connection.getResponseCode();
      headers = connection.getHeaderFields();
      response = NetworkManager.readResponse(connection);
    }
    catch (IOException e)
    {
      if (connection != null) {
        connection.disconnect();
      }
      // The code may already be set here when reading the response body failed after the status
      // line arrived.
      postResult(responseCode, e, null, headers);
      return;
    }
    catch (Throwable t)
    {
      if (connection != null) {
        connection.disconnect();
      }
      postResult(responseCode, null, null, headers);
      throw t;
    }
    connection.disconnect();
    postResult(responseCode, null, response, headers);
  }

  public UploadTask(NetworkManager manager, String tag, URL url, byte[] bytes, Map headers, UploadCallback callback)
  {
    owner = manager;
    // tag must be non-empty and url and callback non-null; body and headers may be null.
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(tag);
    com.google.android.gms.common.internal.Preconditions.checkNotNull(url);
    com.google.android.gms.common.internal.Preconditions.checkNotNull(callback);
    this.url = url;
    body = bytes;
    this.callback = callback;
    this.tag = tag;
    this.headers = headers;
  }
  
  public final NetworkManager owner;
  public final String tag;
  public final UploadCallback callback;
  public final URL url;
  public final byte[] body;
  public final Map<String, String> headers;
}
