// Stand-in for the Twilio class com.twilio.video.DataTrackPublication, for tests and local runs: in one process,
// with no network and no media. 
package com.twilio.video;

public interface DataTrackPublication extends TrackPublication {
  /** The track, or null while the publication has none (a remote one not subscribed). */
  DataTrack getDataTrack();
}
