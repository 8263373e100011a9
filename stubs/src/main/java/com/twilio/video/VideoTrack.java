// Stand-in for the Twilio class com.twilio.video.VideoTrack, for tests and local runs: in one process,
// with no network and no media. Base of the local and remote video tracks; no video flows through it.
package com.twilio.video;

public abstract class VideoTrack implements Track {
  VideoTrack() {}

  @Override
  public abstract String getName();

  @Override
  public abstract boolean isEnabled();
}
