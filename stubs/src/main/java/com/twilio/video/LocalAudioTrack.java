// Stand-in for the Twilio class com.twilio.video.LocalAudioTrack, for tests and local runs: in one process,
// with no network and no media. No audio is recorded.
package com.twilio.video;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class LocalAudioTrack extends AudioTrack {
  private final String name;
  private volatile boolean enabled;
  volatile boolean released;
  /** Local participants that publish this track; guarded by Rooms.LOCK. */
  final List<LocalParticipant> publishers = new ArrayList<>();

  private LocalAudioTrack(String name, boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }

  public static LocalAudioTrack create(Context context, boolean enabled) {
    return create(context, enabled, null);
  }

  public static LocalAudioTrack create(Context context, boolean enabled, String name) {
    if (context == null) throw new NullPointerException("context must not be null");
    return new LocalAudioTrack(name == null ? Rooms.newTrackName() : name, enabled);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean isEnabled() {
    return enabled && !released;
  }

  /** Participants that subscribed to it get onAudioTrackEnabled / onAudioTrackDisabled. */
  public void enable(boolean enabled) {
    if (released || this.enabled == enabled) return;
    this.enabled = enabled;
    Rooms.trackEnabledChanged(this, enabled);
  }

  /** Unpublishes the track from every room it is published in; it is unusable afterwards. */
  public void release() {
    if (released) return;
    Rooms.unpublishEverywhere(this);
    released = true;
  }
}
