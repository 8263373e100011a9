// Stand-in for the Twilio class com.twilio.video.RemoteDataTrackPublication, for tests and local runs: in one process,
// with no network and no media. How another participant's data track shows in this room.
package com.twilio.video;

public class RemoteDataTrackPublication extends Rooms.RemotePub implements DataTrackPublication {
  final RemoteDataTrack track = new RemoteDataTrack(this);

  RemoteDataTrackPublication(Object localTrack, String sid, String name, boolean enabled) {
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
  public RemoteDataTrack getRemoteDataTrack() {
    return subscribed ? track : null;
  }

  @Override
  public DataTrack getDataTrack() {
    return getRemoteDataTrack();
  }
}
