// Stand-in for an internal class of play-services-measurement (not served here): the server-side
// switch for the engagement flag check. This one keeps the check on, so the app's config decides.
package com.google.android.gms.internal.measurement;

public final class zzoh {
  public static boolean zza() {
    return true;
  }
}
