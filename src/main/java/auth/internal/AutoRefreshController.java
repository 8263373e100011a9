package auth.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.zzafn;
import com.google.firebase.auth.FirebaseAuth;

import app.auth.credentials.AuthUser;

/**
 * Keeps the signed-in user's ID token fresh while ID-token listeners exist and the app is in the
 * foreground: the refresher fetches a new token 5 minutes before the cached one expires.
 */
public final class AutoRefreshController {
    /** True while the app is in the background. */
    public volatile boolean uiState;
    /** How many ID-token listeners want fresh tokens. */
    public volatile int listenerCount;
    public final Refresher refresher;

    public AutoRefreshController(FirebaseAuth auth) {
        this.refresher = new Refresher(auth);
    }

    public boolean shouldRefresh() {
        return listenerCount > 0 && !uiState;
    }

    public void stop() {
        refresher.cancel();
    }

    /** Runs one refresh at a time on the main thread, then schedules the next. */
    public static final class Refresher {
        static final long MARGIN_MILLIS = 5 * 60 * 1000;
        private final FirebaseAuth auth;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable refresh = this::refresh;

        Refresher(FirebaseAuth auth) {
            this.auth = auth;
        }

        public void schedule() {
            cancel();
            AuthUser user = auth.f;
            if (user == null) return;
            zzafn token = user.getTokenResponse();
            long delay = token == null ? 0 : token.getExpiresAtMillis() - MARGIN_MILLIS - System.currentTimeMillis();
            handler.postDelayed(refresh, Math.max(0, delay));
        }

        public void cancel() {
            handler.removeCallbacks(refresh);
        }

        private void refresh() {
            AuthUser user = auth.f;
            if (user != null) auth.b0(user, true).addOnSuccessListener(result -> schedule());
        }
    }
}
