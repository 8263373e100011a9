// Stand-in for Google Identity Services' Identity entry point (Play services cannot run here), for
// tests and local runs: it hands out the stand-in SignInClient.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {}

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
