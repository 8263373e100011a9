// Stand-in for the Twilio class com.twilio.video.ConnectOptions, for tests and local runs: in one process,
// with no network and no media. 
package com.twilio.video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Carries the access token, room name and local track lists into a connect; build() copies each
 * track list into an unmodifiable one, so later changes to the caller's lists do not reach it.
 */
public class ConnectOptions {
  private final String accessToken;
  private final String roomName;
  private final List<LocalAudioTrack> audioTracks;
  private final List<LocalVideoTrack> videoTracks;
  private final List<LocalDataTrack> dataTracks;

  private ConnectOptions(Builder builder) {
    accessToken = builder.accessToken;
    roomName = builder.roomName;
    audioTracks = Collections.unmodifiableList(new ArrayList<>(builder.audioTracks));
    videoTracks = Collections.unmodifiableList(new ArrayList<>(builder.videoTracks));
    dataTracks = Collections.unmodifiableList(new ArrayList<>(builder.dataTracks));
  }

  String getAccessToken() {
    return accessToken;
  }

  String getRoomName() {
    return roomName;
  }

  List<LocalAudioTrack> getAudioTracks() {
    return audioTracks;
  }

  List<LocalVideoTrack> getVideoTracks() {
    return videoTracks;
  }

  List<LocalDataTrack> getDataTracks() {
    return dataTracks;
  }

  public static class Builder {
    private final String accessToken;
    private String roomName;
    private List<LocalAudioTrack> audioTracks = Collections.emptyList();
    private List<LocalVideoTrack> videoTracks = Collections.emptyList();
    private List<LocalDataTrack> dataTracks = Collections.emptyList();

    public Builder(String accessToken) {
      this.accessToken = accessToken;
    }

    /** Without one, the room named by the token's video grant is used. */
    public Builder roomName(String roomName) {
      this.roomName = roomName;
      return this;
    }

    public Builder audioTracks(List<LocalAudioTrack> audioTracks) {
      this.audioTracks = audioTracks == null ? Collections.emptyList() : audioTracks;
      return this;
    }

    public Builder videoTracks(List<LocalVideoTrack> videoTracks) {
      this.videoTracks = videoTracks == null ? Collections.emptyList() : videoTracks;
      return this;
    }

    public Builder dataTracks(List<LocalDataTrack> dataTracks) {
      this.dataTracks = dataTracks == null ? Collections.emptyList() : dataTracks;
      return this;
    }

    public ConnectOptions build() {
      return new ConnectOptions(this);
    }
  }
}
