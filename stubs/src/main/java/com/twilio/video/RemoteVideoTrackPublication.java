// Stand-in for the Twilio class com.twilio.video.RemoteVideoTrackPublication, for tests and local runs: in one process,
// with no network and no media. How another participant's video track shows in this room.
package com.twilio.video;

public class RemoteVideoTrackPublication extends Rooms.RemotePub implements VideoTrackPublication {
  final RemoteVideoTrack track = new RemoteVideoTrack(this);

  RemoteVideoTrackPublication(Object localTrack, String sid, String name, boolean enabled) {
    super(localTrack, sid, name, enabled);
  }

  @Override
  public String getTrackSid() {
    return sid;
  }

  @Override
  public String getTrackName() {
    return name;
  }

  @Override
  public boolean isTrackEnabled() {
    return enabled;
  }

  public boolean isTrackSubscribed() {
    return subscribed;
  }

  /** The track once subscribed, else null. */
  public RemoteVideoTrack getRemoteVideoTrack() {
    return subscribed ? track : null;
  }

  @Override
  public VideoTrack getVideoTrack() {
    return getRemoteVideoTrack();
  }
}
