/*
 * AuthException subclass whose two constructors both hand the two strings to the superclass; the
 * extra int marker is ignored.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public class EmailCredential extends AuthException
{
    public EmailCredential(@NonNull String first, @NonNull String second)
    {
        super(first, second);
    }

    public EmailCredential(String first, String second, int marker)
    {
        super(first, second);
    }
}
