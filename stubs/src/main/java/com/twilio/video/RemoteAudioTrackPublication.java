// Stand-in for the Twilio class com.twilio.video.RemoteAudioTrackPublication, for tests and local runs: in one process,
// with no network and no media. How another participant's audio track shows in this room.
package com.twilio.video;

public class RemoteAudioTrackPublication extends Rooms.RemotePub implements AudioTrackPublication {
  final RemoteAudioTrack track = new RemoteAudioTrack(this);

  RemoteAudioTrackPublication(Object localTrack, String sid, String name, boolean enabled) {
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
  public RemoteAudioTrack getRemoteAudioTrack() {
    return subscribed ? track : null;
  }

  @Override
  public AudioTrack getAudioTrack() {
    return getRemoteAudioTrack();
  }
}
