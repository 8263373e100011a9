// Stand-in for play-services-auth's com.google.android.gms.auth.api.identity.Identity, for tests
// and local runs (Google Play services cannot run here): the clients come from the project's
// auth.identity.CredentialClients, and the sign-in client answers with a Google account that the
// Firebase stand-in knows (FirebaseStandIn.addGoogleAccount).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import auth.identity.CredentialClients;

public final class Identity {
    private Identity() {}

    @NonNull
    public static SignInClient getSignInClient(@NonNull Activity activity) {
        return CredentialClients.getSignInClient(activity);
    }

    @NonNull
    public static SignInClient getSignInClient(@NonNull Context context) {
        return CredentialClients.getSignInClientFromContext(context);
    }
}
