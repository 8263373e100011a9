package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Each getter may return null, so check the user, the extra info and the credential before use.
 */
public interface UserCredentialResult extends SafeParcelable
{
    /**
     * Returns the user of this result.
     */
    @Nullable
    AuthUser getUser();

    /**
     * Returns additional user information.
     */
    @Nullable
    AdditionalUserInfo getAdditionalUserInfo();

    /**
     * Returns the credential of this result.
     */
    @Nullable
    AuthCredential getCredential();


}
