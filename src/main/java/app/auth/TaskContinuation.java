/*
 * Passes each finished Task to TaskResults.unwrap and returns what it yields; both constructors
 * create identical stateless objects.
 */
package app.auth;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaskContinuation implements Continuation {
    public TaskContinuation() {}

    @Override
    public final Object then(Task task) throws Exception {
        return TaskResults.unwrap(task);
    }

    // The argument is ignored.
    public TaskContinuation(int i) {}
}
