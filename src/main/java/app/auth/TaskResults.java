package app.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

/** Turns a finished ID-token task into its token string. */
public final class TaskResults {
    private TaskResults() {}

    /** The token of a successful task; a failed task's exception is thrown. */
    public static String unwrap(Task task) throws Exception {
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            throw e != null ? e : new IllegalStateException("The token task was cancelled.");
        }
        return ((GetTokenResult) task.getResult()).getToken();
    }
}
