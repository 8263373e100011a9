// Stand-in for the Twilio class com.twilio.video.ScreenCapturer, for tests and local runs: in one process,
// with no network and no media. Nothing is projected and no frame exists.
package com.twilio.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ScreenCapturer implements VideoCapturer {
  private final Listener listener;
  private final boolean granted;

  /**
   * With a result code other than Activity.RESULT_OK, or no data, the screen-capture consent was
   * not given: the listener gets onScreenCaptureError (posted on the main Looper) and no
   * LocalVideoTrack can be created from this capturer (create returns null).
   */
  public ScreenCapturer(
      Context context,
      int screenCaptureIntentResult,
      Intent screenCaptureIntentData,
      Listener screenCapturerListener) {
    if (context == null) throw new NullPointerException("context must not be null");
    this.listener = screenCapturerListener;
    this.granted =
        screenCaptureIntentResult == Activity.RESULT_OK && screenCaptureIntentData != null;
    if (!granted && listener != null) {
      String why =
          screenCaptureIntentData == null
              ? "No screen capture intent data"
              : "Screen capture permission refused (result code " + screenCaptureIntentResult + ")";
      Rooms.post(() -> listener.onScreenCaptureError(why));
    }
  }

  @Override
  public boolean isScreencast() {
    return true;
  }

  /** Called by LocalVideoTrack.create: false when consent was not given. */
  boolean startCapture() {
    if (!granted) return false;
    if (listener != null) Rooms.post(listener::onFirstFrameAvailable);
    return true;
  }

  public interface Listener {
    void onScreenCaptureError(String errorDescription);

    void onFirstFrameAvailable();
  }
}
