// Stand-in for firebase-auth's internal string helper (zzag), for tests and local runs.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzag {
    private zzag() {}

    /** The string, or "" for null. */
    public static String zzb(String value) {
        return value == null ? "" : value;
    }
}
