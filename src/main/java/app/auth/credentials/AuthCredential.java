package app.auth.credentials;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import androidx.annotation.NonNull;

/**
 * Abstract class for auth credentials
 */
public abstract class AuthCredential extends AbstractSafeParcelable
{
    public AuthCredential() {}

    /**
     * Returns the id of the provider of this credential.
     */
    @NonNull
    public abstract String getProvider();

    /**
     * Returns the sign-in method of this credential.
     */
    @NonNull
    public abstract String getSignInMethod();

    /**
     * Creates a copy of this credential.
     */
    @NonNull
    public abstract AuthCredential copy();

    /**
     * The int argument is ignored. Subclasses such as GithubAuthCredential pass 0.
     */
    public AuthCredential(int i) {}

}
