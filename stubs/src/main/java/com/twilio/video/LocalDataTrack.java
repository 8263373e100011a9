// Stand-in for the Twilio class com.twilio.video.LocalDataTrack, for tests and local runs: in one process,
// with no network and no media. Messages go to the other participants of the same in-process room.
package com.twilio.video;

import android.content.Context;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class LocalDataTrack extends DataTrack {
  private final String name;
  volatile boolean released;
  /** Local participants that publish this track; guarded by Rooms.LOCK. */
  final List<LocalParticipant> publishers = new ArrayList<>();

  private LocalDataTrack(String name) {
    this.name = name;
  }

  public static LocalDataTrack create(Context context) {
    if (context == null) throw new NullPointerException("context must not be null");
    return new LocalDataTrack(Rooms.newTrackName());
  }

  @Override
  public String getName() {
    return name;
  }

  /** Data tracks are always enabled until released. */
  @Override
  public boolean isEnabled() {
    return !released;
  }

  /**
   * Delivers the message to the RemoteDataTrack.Listener of every other participant of each room
   * where this track is published and subscribed (posted on the main Looper). Unpublished or
   * released: dropped, as a real send to nobody.
   */
  public void send(String message) {
    if (message == null) throw new NullPointerException("message must not be null");
    Rooms.send(this, message);
  }

  /**
   * Same as send(String) for bytes: the bytes between the buffer's position and limit are copied
   * (the buffer itself is not moved) and each receiver gets its own buffer at position 0.
   */
  public void send(ByteBuffer messageBuffer) {
    if (messageBuffer == null) throw new NullPointerException("messageBuffer must not be null");
    ByteBuffer view = messageBuffer.duplicate();
    byte[] bytes = new byte[view.remaining()];
    view.get(bytes);
    Rooms.send(this, bytes);
  }

  /** Unpublishes the track from every room it is published in; it is unusable afterwards. */
  public void release() {
    if (released) return;
    Rooms.unpublishEverywhere(this);
    released = true;
  }
}
