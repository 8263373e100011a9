// Stand-in for the Twilio class com.twilio.video.TrackPublication, for tests and local runs: in one process,
// with no network and no media. 
package com.twilio.video;

public interface TrackPublication {
  String getTrackSid();

  String getTrackName();

  boolean isTrackEnabled();
}
