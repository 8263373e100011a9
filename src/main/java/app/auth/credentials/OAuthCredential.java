/*
 * Final subclass of EmailCredential3 that calls its three-argument constructor with 0 and keeps an
 * optional access token in a public final field, returned unchanged by getAccessToken.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class OAuthCredential extends EmailCredential3
{
    @Nullable public final String accessToken;

    public OAuthCredential(@NonNull String first, @NonNull String second, @Nullable String accessToken)
    {
        super(first, second, 0);
        this.accessToken = accessToken;
    }

    @Nullable
    public final String getAccessToken()
    {
        return this.accessToken;
    }
}
