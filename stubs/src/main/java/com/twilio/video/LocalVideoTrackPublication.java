// Stand-in for the Twilio class com.twilio.video.LocalVideoTrackPublication, for tests and local runs: in one process,
// with no network and no media. 
package com.twilio.video;

public class LocalVideoTrackPublication implements VideoTrackPublication {
  private final String sid;
  private final LocalVideoTrack track;

  LocalVideoTrackPublication(String sid, LocalVideoTrack track) {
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

  public LocalVideoTrack getLocalVideoTrack() {
    return track;
  }

  @Override
  public VideoTrack getVideoTrack() {
    return track;
  }
}
