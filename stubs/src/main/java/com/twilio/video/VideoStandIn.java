// Stand-in helper (no counterpart in the Twilio Video SDK), for tests and local runs: in one
// process, with no network and no media. The reset point and test hooks of the in-process rooms.
package com.twilio.video;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoStandIn {
  private VideoStandIn() {}

  /**
   * Empties the room registry: every connected room becomes DISCONNECTED without callbacks, and
   * callbacks still queued on the main Looper are dropped. Call it before each test: Robolectric
   * runs many tests in one JVM and the registry is process-wide.
   */
  public static void reset() {
    Rooms.reset();
  }

  /** Names of the rooms that have at least one connected participant. */
  public static List<String> roomNames() {
    return Rooms.roomNames();
  }

  /** Identities connected to the room, in joining order (empty if none). */
  public static List<String> participantIdentities(String roomName) {
    return Rooms.identitiesIn(roomName);
  }

  /**
   * An access token Video.connect accepts: an unsigned JWT whose payload holds
   * {"grants": {"identity": identity, "video": {"room": room}}} (no "room" when room is null) and
   * an "exp" one hour ahead.
   */
  public static String accessToken(String identity, String room) {
    try {
      JSONObject header = new JSONObject().put("typ", "JWT").put("alg", "HS256").put("cty", "twilio-fpa;v=1");
      JSONObject video = new JSONObject();
      if (room != null) video.put("room", room);
      JSONObject grants = new JSONObject().put("video", video);
      if (identity != null) grants.put("identity", identity);
      long now = System.currentTimeMillis() / 1000L;
      JSONObject payload =
          new JSONObject()
              .put("jti", "SK-standin-" + UUID.randomUUID())
              .put("iss", "SK-standin")
              .put("sub", "AC-standin")
              .put("iat", now)
              .put("exp", now + 3600)
              .put("grants", grants);
      return part(header.toString()) + "." + part(payload.toString()) + "." + part("stand-in");
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String part(String text) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
  }
}
