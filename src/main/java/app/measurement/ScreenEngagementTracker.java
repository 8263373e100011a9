/*
 * Measures how long the current screen has been exposed and records that time as "_e" engagement
 * events carrying "_et" in milliseconds. lastExposed marks when exposure began or was last
 * reported, and lastTimestamp marks where the counted engagement last ended. beginScreen resets
 * both marks. sendEngagementEvent reports the time and re-arms a one-hour timer, and when that
 * timer expires onTimeout sends a report and notifies the session tracker. Calls are checked
 * against the owner's worker thread.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzoh;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

public final class ScreenEngagementTracker
{

  public ScreenEngagementTracker(MeasurementContext context)
  {
    this.owner = context;
    this.timer = new SessionTimer(this, context.app);
    // Both marks start at construction time, so a first report counts from then.
    this.lastExposed = this.lastTimestamp = context.app.getClock().elapsedRealtime();
  }
  
  public static void onTimeout(ScreenEngagementTracker tracker)
  {
    tracker.owner.checkThread();
    tracker.sendEngagementEvent(false, false, tracker.owner.app.getClock().elapsedRealtime());
    tracker.owner.app.getSessionTracker().onEngagementTimeout(tracker.owner.app.getClock().elapsedRealtime());
  }
  
  @WorkerThread
  public final void beginScreen(long time)
  {
    owner.checkThread();
    timer.cancel();
    lastExposed = time;
    lastTimestamp = time;
  }
  
  @WorkerThread
  public final void onTick(long time)
  {
    // The time argument is ignored, and the call only stops the pending timeout.
    timer.cancel();
  }
  
  @VisibleForTesting
  @WorkerThread
  public final long updateAndGetDelta(long time)
  {
    long delta = time - lastTimestamp;
    lastTimestamp = time;
    return delta;
  }
  
  @WorkerThread
  public final boolean sendEngagementEvent(boolean isInitialDraw, boolean isTimer, long timestamp)
  {
    owner.checkThread();
    owner.checkInitialized();
    // lastEngagementTime is stamped unless both checks on the left pass and measurement is
    // disabled.
    if ((!zzoh.zza() || !owner.app.getConfig().isEnabled(null, Flags.engagementTracking)) || (owner.app.isMeasurementEnabled())) {
      owner.app.getPreferenceStore().lastEngagementTime.set(owner.app.getClock().currentTimeMillis());
    }
    long exposedMs = timestamp - lastExposed;
    // For example, with lastExposed 5000 and timestamp 5400 the exposure is 400 ms, so the event
    // is dropped unless isInitialDraw is set.
    if ((!isInitialDraw) && (exposedMs < 1000L))
    {
      owner.app.getLogger().verbose.log("Screen exposed for less than 1000 ms. Event not sent. time", exposedMs);
      return false;
    }
    long engagementMs;
    // Timer calls report the whole exposure and leave lastTimestamp as it is, while other calls
    // report only the time since lastTimestamp and advance it.
    if (isTimer) {
      engagementMs = exposedMs;
    } else {
      engagementMs = updateAndGetDelta(timestamp);
    }
    owner.app.getLogger().verbose.log("Recording user engagement, ms", engagementMs);
    Bundle bundle = new Bundle();
    bundle.putLong("_et", engagementMs);
    boolean includeName = !owner.app.getConfig().isRestricted();
    Bundles.putScreen(owner.app.getScreenTracker().getCurrentScreen(includeName), bundle, true);
    // Timer calls compute and log the value but do not record the event.
    if (!isTimer) {
      owner.app.getEventLogger().logEvent("auto", "_e", bundle);
    }
    lastExposed = timestamp;
    timer.cancel();
    // 3600000 ms is one hour.
    timer.schedule(3600000L);
    return true;
  }
  
  public final void reset()
  {
    timer.cancel();
    lastExposed = (this.lastTimestamp = 0L);
  }
  
  public final Timer timer;
  @VisibleForTesting
  public long lastTimestamp;
  @VisibleForTesting
  public long lastExposed;
  public final MeasurementContext owner;
}
