/*
 * Status callback bound to one FirebaseAuth and one AuthUser. On success it calls P0 only when
 * auth.f is non-null and its uid matches the stored user's uid, ignoring case. On failure it calls
 * J only for three specific status codes and ignores every other code.
 */
package app.auth.credentials;

import auth.internal.StatusListener;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

public final class UserSignOutListener implements StatusListener
{
    public final FirebaseAuth auth;
    public final AuthUser user;

    public UserSignOutListener(FirebaseAuth auth, AuthUser user)
    {
        this.auth = auth;
        this.user = user;
    }

    @Override
    public final void onSuccess()
    {
        AuthUser currentUser = auth.f;
        if (currentUser != null && currentUser.getUid().equalsIgnoreCase(user.getUid()))
        {
            auth.P0();
        }
    }

    @Override
    public final void onFailure(Status status)
    {
        int statusCode = status.getStatusCode();
        if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005)
        {
            auth.J();
        }
    }
}
