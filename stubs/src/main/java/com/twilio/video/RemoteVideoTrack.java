// Stand-in for the Twilio class com.twilio.video.RemoteVideoTrack, for tests and local runs: in one process,
// with no network and no media. No frames arrive.
package com.twilio.video;

public class RemoteVideoTrack extends VideoTrack {
  private final RemoteVideoTrackPublication publication;

  RemoteVideoTrack(RemoteVideoTrackPublication publication) {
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
}
