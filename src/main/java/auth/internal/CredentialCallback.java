/*
 * Callback that receives a zzafn response together with its AuthUser.
 */
package auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzafn;

import app.auth.credentials.AuthUser;

public interface CredentialCallback {
        void handle(zzafn response, AuthUser user);
}
