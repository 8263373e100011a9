// Stand-in for the Twilio class com.twilio.video.LocalDataTrackPublication, for tests and local runs: in one process,
// with no network and no media. 
package com.twilio.video;

public class LocalDataTrackPublication implements DataTrackPublication {
  private final String sid;
  private final LocalDataTrack track;

  LocalDataTrackPublication(String sid, LocalDataTrack track) {
    this.sid = sid;
    this.track = track;
  }

  @Override
  public String getTrackSid() {
    return sid;
  }

  @Override
  public String getTrackName() {
    return track.getName();
  }

  @Override
  public boolean isTrackEnabled() {
    return track.isEnabled();
  }

  public LocalDataTrack getLocalDataTrack() {
    return track;
  }

  @Override
  public DataTrack getDataTrack() {
    return track;
  }
}
