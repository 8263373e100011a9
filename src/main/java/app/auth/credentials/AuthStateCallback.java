/*
 * Abstract callback with three hooks: a status-change flag, a completion flag, and a failure with
 * a nullable message and reason; the int constructor ignores its argument.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;

public abstract class AuthStateCallback  {
    public AuthStateCallback() {
    }

    public abstract void onStatusChanged(boolean result);

    public abstract void onCompleted(boolean status);

    public abstract void onFailed(@Nullable String message, @Nullable String reason);

    public AuthStateCallback(int unused) {
    }
}
