// Stand-in for the Twilio class com.twilio.video.LocalAudioTrackPublication, for tests and local runs: in one process,
// with no network and no media. 
package com.twilio.video;

public class LocalAudioTrackPublication implements AudioTrackPublication {
  private final String sid;
  private final LocalAudioTrack track;

  LocalAudioTrackPublication(String sid, LocalAudioTrack track) {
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

  public LocalAudioTrack getLocalAudioTrack() {
    return track;
  }

  @Override
  public AudioTrack getAudioTrack() {
    return track;
  }
}
