package app.auth.credentials;

import androidx.annotation.NonNull;

public final class ErrorCodeException extends AuthException
{

    public ErrorCodeException(@NonNull String errorCode, @NonNull String message)
    {
        super(errorCode, message);
    }

    /**
     * The int argument is ignored. This behaves like the two-argument constructor.
     */
    public ErrorCodeException(String errorCode, String message, int i)
    {
        super(errorCode, message);
    }
}
