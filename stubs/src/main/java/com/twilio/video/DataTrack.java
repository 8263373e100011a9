// Stand-in for the Twilio class com.twilio.video.DataTrack, for tests and local runs: in one process,
// with no network and no media. Base of the local and remote data tracks; no data flows through it.
package com.twilio.video;

public abstract class DataTrack implements Track {
  DataTrack() {}

  @Override
  public abstract String getName();

  @Override
  public abstract boolean isEnabled();
}
