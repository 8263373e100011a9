// Stand-in for the Twilio class com.twilio.video.RemoteDataTrack, for tests and local runs: in one process,
// with no network and no media. Receives what the publishing LocalDataTrack sends in this process.
package com.twilio.video;

import java.nio.ByteBuffer;

public class RemoteDataTrack extends DataTrack {
  private final RemoteDataTrackPublication publication;
  private volatile Listener listener;

  RemoteDataTrack(RemoteDataTrackPublication publication) {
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

  /** Messages are delivered on the main Looper; with no listener they are dropped. */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  Listener getListener() {
    return listener;
  }

  public interface Listener {
    void onMessage(RemoteDataTrack remoteDataTrack, ByteBuffer messageBuffer);

    void onMessage(RemoteDataTrack remoteDataTrack, String message);
  }
}
