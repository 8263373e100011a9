/*
 * Declares an asynchronous String token fetch, start and stop hooks, and listeners typed by T.
 */
package app.auth;

import com.google.android.gms.tasks.Task;

import callbacks.Listener;

public abstract class AuthProvider<T> {
    public abstract Task<String> fetchToken();

    public abstract void start();

    public abstract void stop();

    public abstract void addListener(Listener<T> listener);
}
