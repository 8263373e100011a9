package app.auth;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import callbacks.Listener;
import events.Event;

/**
 * The signed-in user as a token source: its ID token on demand, and a User (ANONYMOUS when signed
 * out) to the listener on every auth change while started.
 */
public final class UserTokenProvider extends AuthProvider<User> {
    private final FirebaseAuth auth;
    private final ListenerBridge bridge = new ListenerBridge(this);
    private final FirebaseAuth.AuthStateListener stateListener = changed -> bridge.onEvent(new Event());
    @Nullable private volatile Listener<User> listener;

    public UserTokenProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    /** Null when signed out. */
    @Override
    public Task<String> fetchToken() {
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) return Tasks.forResult(null);
        return user.getIdToken(false).continueWith(new TaskContinuation());
    }

    @Override
    public void start() {
        auth.addAuthStateListener(stateListener);
    }

    @Override
    public void stop() {
        auth.removeAuthStateListener(stateListener);
        listener = null;
    }

    /** The listener gets the current user at once, then every change. */
    @Override
    public void addListener(Listener<User> listener) {
        this.listener = listener;
        listener.onValue(currentUser());
    }

    public void handleEvent() {
        Listener<User> l = listener;
        if (l != null) l.onValue(currentUser());
    }

    private User currentUser() {
        FirebaseUser user = auth.getCurrentUser();
        return user == null ? User.ANONYMOUS : new User(user.getUid());
    }
}
