// Stand-in for play-services-auth's com.google.android.gms.auth.api.identity.BeginSignInResult,
// for tests and local runs.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

/**
 * This result is not parcelable, unlike play-services-auth's SafeParcelable result.
 */
public final class BeginSignInResult {
    private final PendingIntent pendingIntent;

    public BeginSignInResult(@NonNull PendingIntent pendingIntent) {
        this.pendingIntent = Preconditions.checkNotNull(pendingIntent);
    }

    @NonNull
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
