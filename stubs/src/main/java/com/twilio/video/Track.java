// Stand-in for the Twilio class com.twilio.video.Track, for tests and local runs: in one process,
// with no network and no media. 
package com.twilio.video;

public interface Track {
  String getName();

  boolean isEnabled();
}
