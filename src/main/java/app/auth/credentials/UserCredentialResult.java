package app.auth.credentials;

import m.p0_2;
import ml.d_2;

/**
 * Each getter may return null, so check the user, the extra info and the credential before use.
 */
public interface UserCredentialResult extends d_2
{
    /**
     * Returns the user of this result.
     */
    @p0_2
    AuthUser getUser();

    /**
     * Returns additional user information.
     */
    @p0_2
    UserInfoCredential getAdditionalUserInfo();

    /**
     * Returns the credential of this result.
     */
    @p0_2
    AuthCredential getCredential();


}
