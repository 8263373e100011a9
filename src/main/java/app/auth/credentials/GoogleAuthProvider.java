package app.auth.credentials;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Factory class for creating Google specific credentials.
 *
 */
public class GoogleAuthProvider
{

    /**
     * String to identify the provider as Google
     */
    public static final @NonNull
    String PROVIDER_ID = "google.com";

    /**
     * String to identify Google as the sign-in method.
     */
    public static final @NonNull
    String SIGN_IN_METHOD = "google.com";

    /**
     * Creates a new Google Auth credential.
     *
     * @param idToken     Google id token.
     * @param accessToken Google access token.
     */
    public static @NonNull
    AuthCredential credential(@Nullable String idToken,
                              @Nullable String accessToken)
    {
        // Both tokens are nullable and passed on unchecked. The factory does not require either
        // one to be present.
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
