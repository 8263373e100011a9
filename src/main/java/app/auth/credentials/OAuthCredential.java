package app.auth.credentials;

import androidx.annotation.NonNull;

public final class OAuthCredential extends EmailCredential3
{
    @m.p0_2 public final String accessToken;

    public OAuthCredential(@NonNull String first, @NonNull String second, @m.p0_2 String accessToken)
    {
        super(first, second, 0);
        // May be null; the other two strings go to the superclass.
        this.accessToken = accessToken;
    }

    @m.p0_2
    public final String getAccessToken()
    {
        return this.accessToken;
    }
}
