// Stand-in for an internal class of play-services-measurement (not served here): the factory that
// opens the measurement upload connection. This one opens the URL's own connection; the tag is unused.
package com.google.android.gms.internal.measurement;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class zzcd {
  private static final zzcd INSTANCE = new zzcd();

  public static zzcd zza() {
    return INSTANCE;
  }

  public URLConnection zza(URL url, String tag) throws IOException {
    return url.openConnection();
  }
}
