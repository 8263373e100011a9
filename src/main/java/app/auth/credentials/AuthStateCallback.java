package app.auth.credentials;

import annotations.MaybeNull;

/**
 * Subclasses implement all three callbacks. The int constructor ignores its argument.
 */
public abstract class AuthStateCallback  {
    public AuthStateCallback() {
    }

    public abstract void onStatusChanged(boolean result);

    public abstract void onCompleted(boolean status);

    public abstract void onFailed(@MaybeNull String message, @MaybeNull String reason);

    public AuthStateCallback(int unused) {
    }
}
