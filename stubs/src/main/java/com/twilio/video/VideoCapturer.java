// Stand-in for the Twilio class com.twilio.video.VideoCapturer, for tests and local runs: in one process,
// with no network and no media. The frame-producing methods are left out: no frames exist here.
package com.twilio.video;

public interface VideoCapturer {
  /** True for a capturer of the screen (ScreenCapturer), false for a camera. */
  boolean isScreencast();
}
