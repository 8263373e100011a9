package app.auth.credentials;

import androidx.annotation.NonNull;

/**
 * Factory class for creating  GithubAuthCredential.
 *
 */
public class GithubAuthProvider
{

    /**
     * Both constants must stay equal to what GithubAuthCredential returns from getProvider and
     * getSignInMethod.
     */
    public static final @NonNull
    String PROVIDER_ID = "github.com";

    public static final @NonNull
    String SIGN_IN_METHOD = "github.com";

    /**
     * Creates a GithubAuthCredential from a Github token.
     *
     * @param token Github token.
     */
    @NonNull
    public static AuthCredential credential(@NonNull String token)
    {
        return new GithubAuthCredential(token);
    }
}
