// Stand-in for the Twilio class com.twilio.video.LocalVideoTrack, for tests and local runs: in one process,
// with no network and no media. No frames: the track only carries its name, state and capturer.
package com.twilio.video;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoTrack extends VideoTrack {
  private final String name;
  private final VideoCapturer videoCapturer;
  private volatile boolean enabled;
  volatile boolean released;
  /** Local participants that publish this track; guarded by Rooms.LOCK. */
  final List<LocalParticipant> publishers = new ArrayList<>();

  private LocalVideoTrack(String name, boolean enabled, VideoCapturer videoCapturer) {
    this.name = name;
    this.enabled = enabled;
    this.videoCapturer = videoCapturer;
  }

  public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer videoCapturer) {
    return create(context, enabled, videoCapturer, null);
  }

  /**
   * Returns null when the capturer cannot start: a ScreenCapturer built from a refused or
   * data-less screen-capture result. Otherwise the capturer's listener gets onFirstFrameAvailable
   * (posted on the main Looper).
   */
  public static LocalVideoTrack create(
      Context context, boolean enabled, VideoCapturer videoCapturer, String name) {
    if (context == null) throw new NullPointerException("context must not be null");
    if (videoCapturer == null) throw new NullPointerException("videoCapturer must not be null");
    if (videoCapturer instanceof ScreenCapturer && !((ScreenCapturer) videoCapturer).startCapture()) {
      return null;
    }
    if (videoCapturer instanceof Camera2Capturer) ((Camera2Capturer) videoCapturer).startCapture();
    return new LocalVideoTrack(name == null ? Rooms.newTrackName() : name, enabled, videoCapturer);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean isEnabled() {
    return enabled && !released;
  }

  /** Participants that subscribed to it get onVideoTrackEnabled / onVideoTrackDisabled. */
  public void enable(boolean enabled) {
    if (released || this.enabled == enabled) return;
    this.enabled = enabled;
    Rooms.trackEnabledChanged(this, enabled);
  }

  public VideoCapturer getVideoCapturer() {
    return videoCapturer;
  }

  /** Unpublishes the track from every room it is published in; it is unusable afterwards. */
  public void release() {
    if (released) return;
    Rooms.unpublishEverywhere(this);
    released = true;
  }
}
