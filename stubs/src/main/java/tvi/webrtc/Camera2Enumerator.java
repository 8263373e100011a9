// Stand-in for the Twilio class tvi.webrtc.Camera2Enumerator, for tests and local runs: in one
// process, with no network and no media. It lists the cameras the CameraManager reports (none
// under Robolectric unless a test adds some) and opens none.
package tvi.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2Enumerator {
  private final Context context;

  public Camera2Enumerator(Context context) {
    if (context == null) throw new NullPointerException("context must not be null");
    this.context = context;
  }

  public String[] getDeviceNames() {
    try {
      CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
      return manager == null ? new String[0] : manager.getCameraIdList();
    } catch (Exception e) {
      return new String[0];
    }
  }

  public boolean isFrontFacing(String deviceName) {
    return facing(deviceName) == CameraCharacteristics.LENS_FACING_FRONT;
  }

  public boolean isBackFacing(String deviceName) {
    return facing(deviceName) == CameraCharacteristics.LENS_FACING_BACK;
  }

  private int facing(String deviceName) {
    try {
      CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
      Integer facing = manager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
      return facing == null ? -1 : facing;
    } catch (Exception e) {
      return -1;
    }
  }
}
