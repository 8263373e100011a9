// Stand-in for the Twilio class com.twilio.video.Video, for tests and local runs: in one process,
// with no network and no media. connect() joins a room of the process-wide registry (see VideoStandIn).
package com.twilio.video;

import android.content.Context;

public abstract class Video {
  private Video() {}

  /**
   * Joins the room named by connectOptions (else by the token's video grant) as the token's
   * identity. The access token must be a JWT, header.payload.signature in base64url, whose
   * payload holds {"grants": {"identity": "...", "video": {"room": "..."}}}; "exp" (seconds),
   * when present, must be in the future. The signature is not checked.
   *
   * <p>Returns at once with the room CONNECTING; then, on the main Looper: onConnected(room), or
   * onConnectFailure(room, e) with the room DISCONNECTED for a bad token (20101 unparseable,
   * 20102 bad header, 20104 expired, 20106 no identity or a room grant for another room) or no
   * room name (53100).
   */
  public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
    if (context == null) throw new NullPointerException("context must not be null");
    if (connectOptions == null) throw new NullPointerException("connectOptions must not be null");
    if (roomListener == null) throw new NullPointerException("roomListener must not be null");
    return Rooms.connect(connectOptions, roomListener);
  }
}
