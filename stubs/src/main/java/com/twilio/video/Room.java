// Stand-in for the Twilio class com.twilio.video.Room, for tests and local runs: in one process,
// with no network and no media. One participant's view of a named room of the process-wide registry.
package com.twilio.video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Room {
  public enum State {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED
  }

  final Listener listener;
  volatile String name = "";
  volatile String sid = "";
  volatile State state = State.CONNECTING;
  volatile LocalParticipant localParticipant;
  /** The others, keyed by their local participant, in joining order; guarded by Rooms.LOCK. */
  final LinkedHashMap<LocalParticipant, RemoteParticipant> remotes = new LinkedHashMap<>();

  Room(Listener listener) {
    this.listener = listener;
  }

  public String getName() {
    return name;
  }

  /** Shared by every participant of the same room; "" until connected. */
  public String getSid() {
    return sid;
  }

  public State getState() {
    return state;
  }

  /** Null until connected. */
  public LocalParticipant getLocalParticipant() {
    return localParticipant;
  }

  /** The other participants, in the order they joined; empty once disconnected. */
  public List<RemoteParticipant> getRemoteParticipants() {
    synchronized (Rooms.LOCK) {
      return new ArrayList<>(remotes.values());
    }
  }

  public boolean isRecording() {
    return false;
  }

  /**
   * Leaves the room: onDisconnected(room, null) here, onParticipantDisconnected for the others
   * (after on...TrackUnsubscribed / on...TrackUnpublished for what this side published).
   */
  public void disconnect() {
    Rooms.disconnect(this);
  }

  @Override
  public String toString() {
    return "Room{" + name + ", " + state + "}";
  }

  public interface Listener {
    void onConnected(Room room);

    void onConnectFailure(Room room, TwilioException twilioException);

    void onReconnecting(Room room, TwilioException twilioException);

    void onReconnected(Room room);

    /** twilioException is null after disconnect(). */
    void onDisconnected(Room room, TwilioException twilioException);

    void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

    void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);

    void onRecordingStarted(Room room);

    void onRecordingStopped(Room room);

    default void onParticipantReconnecting(Room room, RemoteParticipant remoteParticipant) {}

    default void onParticipantReconnected(Room room, RemoteParticipant remoteParticipant) {}

    default void onDominantSpeakerChanged(Room room, RemoteParticipant remoteParticipant) {}
  }
}
