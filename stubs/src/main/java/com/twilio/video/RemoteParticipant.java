// Stand-in for the Twilio class com.twilio.video.RemoteParticipant, for tests and local runs: in one process,
// with no network and no media. Another participant of the same in-process room, as this room sees it.
package com.twilio.video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows another participant of the same in-process room. Its sid and identity come straight from
 * that side's LocalParticipant, and the publication lists are filtered copies of a map that Rooms
 * fills and empties under Rooms.LOCK, so each call returns a fresh snapshot. Rooms, not a network
 * connection, calls the listener, and it clears connected when either side leaves.
 */
public class RemoteParticipant implements Participant {
  /** The other side's local participant. */
  final LocalParticipant source;
  /** Publications keyed by the other side's local track; guarded by Rooms.LOCK. */
  final LinkedHashMap<Object, Rooms.RemotePub> publications = new LinkedHashMap<>();
  volatile boolean connected = true;
  private volatile Listener listener;

  RemoteParticipant(LocalParticipant source) {
    this.source = source;
  }

  @Override
  public String getSid() {
    return source.getSid();
  }

  @Override
  public String getIdentity() {
    return source.getIdentity();
  }

  public boolean isConnected() {
    return connected;
  }

  public List<RemoteAudioTrackPublication> getRemoteAudioTracks() {
    return of(RemoteAudioTrackPublication.class);
  }

  public List<RemoteVideoTrackPublication> getRemoteVideoTracks() {
    return of(RemoteVideoTrackPublication.class);
  }

  public List<RemoteDataTrackPublication> getRemoteDataTracks() {
    return of(RemoteDataTrackPublication.class);
  }

  @Override
  public List<AudioTrackPublication> getAudioTracks() {
    return new ArrayList<>(getRemoteAudioTracks());
  }

  @Override
  public List<VideoTrackPublication> getVideoTracks() {
    return new ArrayList<>(getRemoteVideoTracks());
  }

  @Override
  public List<DataTrackPublication> getDataTracks() {
    return new ArrayList<>(getRemoteDataTracks());
  }

  /** Replaces the listener; track events are delivered on the main Looper. */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  Listener getListener() {
    return listener;
  }

  private <T> List<T> of(Class<T> kind) {
    List<T> out = new ArrayList<>();
    synchronized (Rooms.LOCK) {
      for (Rooms.RemotePub pub : publications.values()) {
        if (kind.isInstance(pub)) out.add(kind.cast(pub));
      }
    }
    return out;
  }

  @Override
  public String toString() {
    return "RemoteParticipant{" + getIdentity() + "}";
  }

  public interface Listener {
    void onAudioTrackPublished(
        RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onAudioTrackUnpublished(
        RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onAudioTrackSubscribed(
        RemoteParticipant remoteParticipant,
        RemoteAudioTrackPublication remoteAudioTrackPublication,
        RemoteAudioTrack remoteAudioTrack);

    /**
     * Rooms never calls the three on...TrackSubscriptionFailed methods, because every publication
     * here is subscribed automatically and cannot fail.
     */
    void onAudioTrackSubscriptionFailed(
        RemoteParticipant remoteParticipant,
        RemoteAudioTrackPublication remoteAudioTrackPublication,
        TwilioException twilioException);

    void onAudioTrackUnsubscribed(
        RemoteParticipant remoteParticipant,
        RemoteAudioTrackPublication remoteAudioTrackPublication,
        RemoteAudioTrack remoteAudioTrack);

    void onVideoTrackPublished(
        RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

    void onVideoTrackUnpublished(
        RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

    void onVideoTrackSubscribed(
        RemoteParticipant remoteParticipant,
        RemoteVideoTrackPublication remoteVideoTrackPublication,
        RemoteVideoTrack remoteVideoTrack);

    void onVideoTrackSubscriptionFailed(
        RemoteParticipant remoteParticipant,
        RemoteVideoTrackPublication remoteVideoTrackPublication,
        TwilioException twilioException);

    void onVideoTrackUnsubscribed(
        RemoteParticipant remoteParticipant,
        RemoteVideoTrackPublication remoteVideoTrackPublication,
        RemoteVideoTrack remoteVideoTrack);

    void onDataTrackPublished(
        RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

    void onDataTrackUnpublished(
        RemoteParticipant remoteParticipant, RemoteDataTrackPublication remoteDataTrackPublication);

    void onDataTrackSubscribed(
        RemoteParticipant remoteParticipant,
        RemoteDataTrackPublication remoteDataTrackPublication,
        RemoteDataTrack remoteDataTrack);

    void onDataTrackSubscriptionFailed(
        RemoteParticipant remoteParticipant,
        RemoteDataTrackPublication remoteDataTrackPublication,
        TwilioException twilioException);

    void onDataTrackUnsubscribed(
        RemoteParticipant remoteParticipant,
        RemoteDataTrackPublication remoteDataTrackPublication,
        RemoteDataTrack remoteDataTrack);

    void onAudioTrackEnabled(
        RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onAudioTrackDisabled(
        RemoteParticipant remoteParticipant, RemoteAudioTrackPublication remoteAudioTrackPublication);

    void onVideoTrackEnabled(
        RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);

    void onVideoTrackDisabled(
        RemoteParticipant remoteParticipant, RemoteVideoTrackPublication remoteVideoTrackPublication);
  }
}
