// Stand-in for the Twilio class com.twilio.video.Camera2Capturer, for tests and local runs: in one process,
// with no network and no media. No camera is opened.
package com.twilio.video;

import android.content.Context;

public class Camera2Capturer implements VideoCapturer {
  private final Listener listener;
  private volatile String cameraId;

  public Camera2Capturer(Context context, String cameraId) {
    this(context, cameraId, null);
  }

  public Camera2Capturer(Context context, String cameraId, Listener listener) {
    if (context == null) throw new NullPointerException("context must not be null");
    if (cameraId == null) throw new NullPointerException("cameraId must not be null");
    this.cameraId = cameraId;
    this.listener = listener;
  }

  public String getCameraId() {
    return cameraId;
  }

  /** The listener gets onCameraSwitched(newCameraId), posted on the main Looper. */
  public void switchCamera(String newCameraId) {
    cameraId = newCameraId;
    if (listener != null) Rooms.post(() -> listener.onCameraSwitched(newCameraId));
  }

  @Override
  public boolean isScreencast() {
    return false;
  }

  /** Called by LocalVideoTrack.create. */
  void startCapture() {
    if (listener != null) Rooms.post(listener::onFirstFrameAvailable);
  }

  public interface Listener {
    void onFirstFrameAvailable();

    void onCameraSwitched(String newCameraId);

    void onError(Camera2Capturer.Exception camera2CapturerException);
  }

  public static class Exception extends TwilioException {
    public Exception(int code, String message) {
      super(code, message);
    }
  }
}
