// Stand-in for the Twilio class com.twilio.video.AudioTrack, for tests and local runs: in one process,
// with no network and no media. Base of the local and remote audio tracks; no audio flows through it.
package com.twilio.video;

public abstract class AudioTrack implements Track {
  AudioTrack() {}

  @Override
  public abstract String getName();

  @Override
  public abstract boolean isEnabled();
}
