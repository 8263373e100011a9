/*
 * Exposes one constant provider id string through an interface field.
 */
package app.auth.credentials;

import androidx.annotation.NonNull;

public interface AuthProviderConstants {
    @NonNull
    String PROVIDER_ID = "firebase";
}
