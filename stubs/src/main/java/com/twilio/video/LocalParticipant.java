// Stand-in for the Twilio class com.twilio.video.LocalParticipant, for tests and local runs: in one process,
// with no network and no media. This process's own side of a room.
package com.twilio.video;

import java.util.ArrayList;
import java.util.List;

public class LocalParticipant implements Participant {
  final Room room;
  private final String sid;
  private final String identity;
  // Guarded by Rooms.LOCK.
  final List<LocalAudioTrackPublication> audio = new ArrayList<>();
  final List<LocalVideoTrackPublication> video = new ArrayList<>();
  final List<LocalDataTrackPublication> data = new ArrayList<>();

  LocalParticipant(Room room, String sid, String identity) {
    this.room = room;
    this.sid = sid;
    this.identity = identity;
  }

  @Override
  public String getSid() {
    return sid;
  }

  @Override
  public String getIdentity() {
    return identity;
  }

  public List<LocalAudioTrackPublication> getLocalAudioTracks() {
    synchronized (Rooms.LOCK) {
      return new ArrayList<>(audio);
    }
  }

  public List<LocalVideoTrackPublication> getLocalVideoTracks() {
    synchronized (Rooms.LOCK) {
      return new ArrayList<>(video);
    }
  }

  public List<LocalDataTrackPublication> getLocalDataTracks() {
    synchronized (Rooms.LOCK) {
      return new ArrayList<>(data);
    }
  }

  @Override
  public List<AudioTrackPublication> getAudioTracks() {
    return new ArrayList<>(getLocalAudioTracks());
  }

  @Override
  public List<VideoTrackPublication> getVideoTracks() {
    return new ArrayList<>(getLocalVideoTracks());
  }

  @Override
  public List<DataTrackPublication> getDataTracks() {
    return new ArrayList<>(getLocalDataTracks());
  }

  /**
   * Publishes the track to the room: every other participant gets on...TrackPublished then
   * on...TrackSubscribed. False when the room is not connected, or the track is released or
   * already published here.
   */
  public boolean publishTrack(LocalVideoTrack localVideoTrack) {
    return Rooms.publish(this, localVideoTrack);
  }

  public boolean publishTrack(LocalAudioTrack localAudioTrack) {
    return Rooms.publish(this, localAudioTrack);
  }

  public boolean publishTrack(LocalDataTrack localDataTrack) {
    return Rooms.publish(this, localDataTrack);
  }

  /** The others get on...TrackUnsubscribed then on...TrackUnpublished. False if not published. */
  public boolean unpublishTrack(LocalVideoTrack localVideoTrack) {
    return Rooms.unpublish(this, localVideoTrack);
  }

  public boolean unpublishTrack(LocalAudioTrack localAudioTrack) {
    return Rooms.unpublish(this, localAudioTrack);
  }

  public boolean unpublishTrack(LocalDataTrack localDataTrack) {
    return Rooms.unpublish(this, localDataTrack);
  }

  @Override
  public String toString() {
    return "LocalParticipant{" + identity + "}";
  }
}
