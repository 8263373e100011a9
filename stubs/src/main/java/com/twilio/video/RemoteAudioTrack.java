// Stand-in for the Twilio class com.twilio.video.RemoteAudioTrack, for tests and local runs: in one process,
// with no network and no media. Nothing is played.
package com.twilio.video;

public class RemoteAudioTrack extends AudioTrack {
  private final RemoteAudioTrackPublication publication;
  private volatile boolean playbackEnabled = true;

  RemoteAudioTrack(RemoteAudioTrackPublication publication) {
    this.publication = publication;
  }

  public String getSid() {
    return publication.sid;
  }

  @Override
  public String getName() {
    return publication.name;
  }

  @Override
  public boolean isEnabled() {
    return publication.enabled;
  }

  public void enablePlayback(boolean enable) {
    playbackEnabled = enable;
  }

  public boolean isPlaybackEnabled() {
    return playbackEnabled;
  }
}
