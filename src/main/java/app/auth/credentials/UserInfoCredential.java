package app.auth.credentials;

import java.util.Map;

import m.p0_2;
import ml.d_2;

/**
 * Additional user information.
 */
public interface UserInfoCredential extends d_2
{
    boolean isNewUser();

    @p0_2
    String getUid();

    @p0_2
    String getProviderId();

    /**
     * This may return null rather than an empty map, so check before reading claims.
     */
    @p0_2
    Map<String, Object> getClaims();
}
