/*
 * Continuation that maps a finished task to a new task: success becomes a task with a null result,
 * and any failure becomes a failed task holding an AuthException with code INTERNAL_ERROR.
 */
package app.auth.credentials;

import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public final class InternalErrorContinuation implements Continuation
{

    public InternalErrorContinuation(FirebaseAuth auth)
    {

    }

    @Override
    public final Object then(Task task) throws Exception
    {
        if (task.isSuccessful())
        {
            return Tasks.forResult(null);
        }
        Exception e = task.getException();
        // The original exception's message, or an empty string when there is no exception, goes
        // through zzag.zzb to form the new message.
        return Tasks.forException((new AuthException("INTERNAL_ERROR", zzag.zzb(e != null ? e.getMessage() : "" ))));
    }

    public InternalErrorContinuation()
    {

    }
}
