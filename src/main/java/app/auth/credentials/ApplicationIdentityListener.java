/*
 * Completion callback for an application identity check that decides how to proceed with a
 * PhoneAuthOptions on the given FirebaseAuth. On success it takes the token and logger id from the
 * AppIdentityResult. On a non-fatal failure it logs and leaves both strings null. Either way it
 * then passes the options, the token and the logger id to r0. Only a failure that
 * AppIdentityChecks.isFatal accepts goes to s0 with the app identifier instead, and r0 is then
 * skipped.
 */
package app.auth.credentials;

import android.util.Log;

import auth.internal.AppIdentityChecks;
import auth.internal.AppIdentityResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.FirebaseException;

public final class ApplicationIdentityListener implements OnCompleteListener<AppIdentityResult>
{
    public final FirebaseAuth auth;
    public final com.google.firebase.auth.PhoneAuthOptions callback;
    public final String appIdentifier;
    
    public ApplicationIdentityListener(FirebaseAuth auth, com.google.firebase.auth.PhoneAuthOptions callback, String appIdentifier)
    {
        this.auth = auth;
        this.callback = callback;
        this.appIdentifier = appIdentifier;
    }

    @Override
    public final void onComplete(Task<AppIdentityResult> task)
    {
        String cafTokenListener = null;
        String cafLoggerId = null;
        if (!task.isSuccessful())
        {
            Exception e = task.getException();
            Log.e("FirebaseAuth", "Error while validating application identity: " + (e != null ? e.getMessage() : ""));
            // A fatal error ends the flow through s0. The cast relies on isFatal meaning the error
            // is a FirebaseException.
            if (e != null && AppIdentityChecks.isFatal(e))
            {
                FirebaseAuth.s0((FirebaseException) e, callback, appIdentifier);
                return;
            } else
            {
                Log.e("FirebaseAuth", "Proceeding without any application identifier.");
            }
        } else
        {
            cafTokenListener = task.getResult().getToken();
            cafLoggerId = task.getResult().getLoggerId();
        }
        // Reached after success or after a non-fatal failure, so both strings are either the
        // task's values or null.
        auth.r0(callback, cafTokenListener, cafLoggerId);
    }
}
