/*
 * Read-only accessors for a user's new-user flag, uid, provider id and claims map, parcelable via
 * SafeParcelable; all but the flag may be null.
 */
package app.auth.credentials;

import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import java.util.Map;

/**
 * Additional user information.
 */
public interface AdditionalUserInfo extends SafeParcelable
{
    boolean isNewUser();

    @Nullable
    String getUid();

    @Nullable
    String getProviderId();

    @Nullable
    Map<String, Object> getClaims();
}
