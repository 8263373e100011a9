package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes one Task from the side doing the work; the first result or exception set wins. */
public final class TaskHandler<T> {
  private final TaskCompletionSource<T> source = new TaskCompletionSource<>();

  public Task<T> getTask() {
    return source.getTask();
  }

  public boolean trySetResult(T result) {
    return source.trySetResult(result);
  }

  public boolean trySetException(Exception e) {
    return source.trySetException(e);
  }
}
