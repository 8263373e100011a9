package auth.internal;

import appcore.AppInstance;

import com.google.firebase.auth.FirebaseAuth;

import executors.Background;
import executors.Blocking;
import executors.Lightweight;
import executors.UiThread;

import inject.Provider;

import interop.InteropComponent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import platform.PlatformComponent;

/**
 * Passes every argument to FirebaseAuth unchanged and adds no behaviour of its own.
 */
public final class CustomFirebaseAuth extends FirebaseAuth {
    public CustomFirebaseAuth(AppInstance app, Provider<InteropComponent> interopProvider, Provider<PlatformComponent> platformProvider, @Background Executor executor, @Blocking Executor executor2, @Lightweight Executor executor3, @Lightweight ScheduledExecutorService scheduledExecutorService, @UiThread Executor executor4) {
        super(app, interopProvider, platformProvider, executor, executor2, executor3, scheduledExecutorService, executor4);
    }

    /**
     * Same as the qualified constructor, but takes untyped providers and ignores the trailing int.
     * Executors must keep super's order: background, blocking, lightweight, scheduled, UI.
     */
    public CustomFirebaseAuth(AppInstance app, Provider interopProvider, Provider platformProvider, Executor executor, Executor executor2, Executor executor3, ScheduledExecutorService scheduledExecutorService, Executor executor4, int i) {
        super(app, interopProvider, platformProvider, executor, executor2, executor3, scheduledExecutorService, executor4);
    }
}
