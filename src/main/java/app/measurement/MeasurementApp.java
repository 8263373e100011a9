package app.measurement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.Clock;

import java.util.Map;

/**
 * The parts the measurement components share: clock, worker-thread scheduler, logger, config,
 * preferences, and the session, screen and event sinks.
 */
public final class MeasurementApp {
  private final Clock clock;
  private final Scheduler scheduler;
  private final Logger logger = new Logger();
  private final Config config;
  private final PreferenceStore preferenceStore;
  private final SessionTracker sessionTracker;
  private final ScreenTracker screenTracker;
  private final EventLogger eventLogger;
  public boolean measurementEnabled = true;

  public MeasurementApp(Clock clock, Scheduler scheduler, Config config, PreferenceStore preferenceStore,
      SessionTracker sessionTracker, ScreenTracker screenTracker, EventLogger eventLogger) {
    this.clock = clock;
    this.scheduler = scheduler;
    this.config = config;
    this.preferenceStore = preferenceStore;
    this.sessionTracker = sessionTracker;
    this.screenTracker = screenTracker;
    this.eventLogger = eventLogger;
  }

  public Clock getClock() { return clock; }
  public Scheduler getScheduler() { return scheduler; }
  public Logger getLogger() { return logger; }
  public Config getConfig() { return config; }
  public PreferenceStore getPreferenceStore() { return preferenceStore; }
  public SessionTracker getSessionTracker() { return sessionTracker; }
  public ScreenTracker getScreenTracker() { return screenTracker; }
  public EventLogger getEventLogger() { return eventLogger; }
  public boolean isMeasurementEnabled() { return measurementEnabled; }

  /** Runs work on the measurement worker thread, the looper's. */
  public static final class Scheduler {
    public final Handler handler;

    public Scheduler(Looper looper) {
      handler = new Handler(looper);
    }

    public void post(Runnable task) {
      handler.post(task);
    }

    public void checkOnThread() {
      if (Looper.myLooper() != handler.getLooper()) {
        throw new IllegalStateException("Call expected from worker thread");
      }
    }
  }

  /** Logs to logcat under the tag "Measurement", one level a field. */
  public static final class Logger {
    public final Level error = new Level(Log.ERROR);
    public final Level verbose = new Level(Log.VERBOSE);
  }

  public static final class Level {
    private final int priority;

    Level(int priority) {
      this.priority = priority;
    }

    public void log(String message) {
      Log.println(priority, "Measurement", message);
    }

    public void log(String message, Object arg) {
      Log.println(priority, "Measurement", message + ": " + arg);
    }
  }

  /** Flag values set for this app (a flag not set has its default) and the restricted mode. */
  public static final class Config {
    private final Map<String, Boolean> flags;
    private final boolean restricted;

    public Config(Map<String, Boolean> flags, boolean restricted) {
      this.flags = flags;
      this.restricted = restricted;
    }

    /** appId is accepted for per-app flags, which this config does not keep. */
    public boolean isEnabled(@Nullable String appId, Flags.Flag flag) {
      Boolean value = flags.get(flag.name);
      return value != null ? value : flag.defaultValue;
    }

    public boolean isRestricted() {
      return restricted;
    }
  }

  /** The screen being shown: name, class and id, as Bundles.putScreen writes them. */
  public static final class Screen {
    @Nullable public final String name;
    public final String className;
    public final long id;

    public Screen(@Nullable String name, String className, long id) {
      this.name = name;
      this.className = className;
      this.id = id;
    }
  }

  public interface SessionTracker {
    void onEngagementTimeout(long elapsedRealtime);
  }

  public interface ScreenTracker {
    /** The current screen, or null; with includeName false, its name is left out. */
    @Nullable Screen getCurrentScreen(boolean includeName);
  }

  public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);
  }
}
