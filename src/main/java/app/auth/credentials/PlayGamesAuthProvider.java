/*
 * Holds the Play Games provider id and sign-in method, both the same string, and a factory that
 * wraps a server auth code in a PlayGamesAuthCredential.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public class PlayGamesAuthProvider {
    @NonNull
    public static final String PROVIDER_ID = "playgames.google.com";
    @NonNull
    public static final String SIGN_IN_METHOD = "playgames.google.com";

    public PlayGamesAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String serverAuthCode) {
        return new PlayGamesAuthCredential(serverAuthCode);
    }
}
