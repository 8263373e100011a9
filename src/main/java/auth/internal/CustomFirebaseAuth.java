/*
 * Subclasses FirebaseAuth and adds nothing but constructors. Both pass the app, the App Check and
 * heartbeat providers, three executors, the scheduled executor and the UI-thread executor straight
 * to the FirebaseAuth constructor, unchanged and in the same order.
 */
package auth.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.inject.Provider;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CustomFirebaseAuth extends FirebaseAuth {
    /**
     * The qualifier annotations mark which executor belongs in each slot: background, blocking,
     * lightweight or UI thread. Swapping two arguments would run that work on the wrong kind of
     * executor.
     */
    public CustomFirebaseAuth(FirebaseApp app, Provider<InteropAppCheckTokenProvider> interopProvider, Provider<HeartBeatController> platformProvider, @Background Executor executor, @Blocking Executor executor2, @Lightweight Executor executor3, @Lightweight ScheduledExecutorService scheduledExecutorService, @UiThread Executor executor4) {
        super(app, interopProvider, platformProvider, executor, executor2, executor3, scheduledExecutorService, executor4);
    }

    /**
     * Takes raw Provider types and an extra int, which is ignored; the result is the same as from
     * the typed constructor.
     */
    public CustomFirebaseAuth(FirebaseApp app, Provider interopProvider, Provider platformProvider, Executor executor, Executor executor2, Executor executor3, ScheduledExecutorService scheduledExecutorService, Executor executor4, int i) {
        super(app, interopProvider, platformProvider, executor, executor2, executor3, scheduledExecutorService, executor4);
    }
}
