// Stand-in for the Twilio class com.twilio.video.Participant, for tests and local runs: in one process,
// with no network and no media. Implemented by LocalParticipant and RemoteParticipant.
package com.twilio.video;

import java.util.List;

public interface Participant {
  String getSid();

  String getIdentity();

  List<AudioTrackPublication> getAudioTracks();

  List<VideoTrackPublication> getVideoTracks();

  List<DataTrackPublication> getDataTracks();
}
