/*
 * Converts a provider credential into a zzagt request. It picks the branch from the credential's
 * runtime class, calls that class's static conversion method and passes the optional tenant id
 * along.
 */
package auth.internal;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

import app.auth.credentials.AuthCredential;
import app.auth.credentials.GoogleAuthCredential;
import app.auth.credentials.FacebookAuthCredential;
import app.auth.credentials.GithubAuthCredential;
import app.auth.credentials.DefaultOAuthCredential;
import app.auth.credentials.PlayGamesAuthCredential;
import app.auth.credentials.TwitterAuthCredential;

public final class CredentialConverter {
        @NonNull
        public static zzagt convertCredential(AuthCredential authCredential, @Nullable String tenantId) {
                // A null credential fails here, before any class test.
                Preconditions.checkNotNull(authCredential);
                // isAssignableFrom also matches subclasses, and the first matching branch wins.
                // The order of the tests therefore decides which converter a subclass of two
                // listed types gets; DefaultOAuthCredential is tested last.
                if (GoogleAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
                        return GoogleAuthCredential.toEmailRequest((GoogleAuthCredential) authCredential, tenantId);
                } else if (FacebookAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
                        return FacebookAuthCredential.toRequest((FacebookAuthCredential) authCredential, tenantId);
                } else if (TwitterAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
                        return TwitterAuthCredential.toAuthCredential((TwitterAuthCredential) authCredential, tenantId);
                } else if (GithubAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
                        return GithubAuthCredential.toExchangeRequest((GithubAuthCredential) authCredential, tenantId);
                } else if (PlayGamesAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
                        return PlayGamesAuthCredential.toFirebaseCredential((PlayGamesAuthCredential) authCredential, tenantId);
                } else if (DefaultOAuthCredential.class.isAssignableFrom(authCredential.getClass())) {
                        return DefaultOAuthCredential.toOAuthRequest((DefaultOAuthCredential) authCredential, tenantId);
                } else {
                        // Any AuthCredential type outside the six branches ends here, including a
                        // plain AuthCredential that is no listed subclass.
                        throw new IllegalArgumentException("Unsupported credential type.");
                }
        }
}
