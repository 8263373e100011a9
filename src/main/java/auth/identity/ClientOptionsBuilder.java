package auth.identity;

import androidx.annotation.NonNull;

import java.util.UUID;

/** Builds ClientOptions with a new random session id. */
public final class ClientOptionsBuilder {
    // The argument is ignored.
    public ClientOptionsBuilder(int unused) {}

    @NonNull
    public ClientOptions build() {
        return new ClientOptions(UUID.randomUUID().toString());
    }
}
