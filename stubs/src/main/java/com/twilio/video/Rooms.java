// Stand-in helper (no counterpart in the Twilio Video SDK), for tests and local runs: in one
// process, with no network and no media. The process-wide room registry behind Video.connect:
// who is in which room, which local track shows as which remote publication, and the callbacks.
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Does in one process what a Twilio room does over the network. connect parses the access token
 * locally, and join then places each Room in a Hub keyed by room name. It builds a
 * RemoteParticipant view of every other member's LocalParticipant and maps each local track to one
 * remote publication on every other side. All shared state changes under LOCK, while callbacks are
 * gathered in a list and posted after the lock is released. Each callback is dropped if reset has
 * bumped the generation, and many also if the observing room is no longer connected. Publish,
 * unpublish, enable and send walk a track's publishers to find the rooms and RemoteParticipants to
 * notify.
 */
final class Rooms {
  /** Guards every shared field of the rooms, participants, tracks and publications. */
  static final Object LOCK = new Object();

  private static final Map<String, Hub> HUBS = new LinkedHashMap<>();
  private static final Random RANDOM = new Random();
  /** Bumped by reset(): callbacks posted before it are dropped. */
  private static int generation;

  private Rooms() {}

  /** One named room: the Room objects (one per connected participant) in joining order. */
  static final class Hub {
    final String name;
    final String sid = newSid("RM");
    final List<Room> members = new ArrayList<>();

    Hub(String name) {
      this.name = name;
    }
  }

  /** State shared by the three remote publication classes. */
  abstract static class RemotePub {
    final Object localTrack;
    final String sid;
    final String name;
    volatile boolean enabled;
    volatile boolean subscribed;
    volatile boolean removed;

    RemotePub(Object localTrack, String sid, String name, boolean enabled) {
      this.localTrack = localTrack;
      this.sid = sid;
      this.name = name;
      this.enabled = enabled;
    }
  }

  private enum Event {
    PUBLISHED,
    SUBSCRIBED,
    UNSUBSCRIBED,
    UNPUBLISHED,
    ENABLED,
    DISABLED
  }

  static String newSid(String prefix) {
    StringBuilder sb = new StringBuilder(prefix);
    synchronized (RANDOM) {
      for (int i = 0; i < 32; i++) sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
    }
    return sb.toString();
  }

  static String newTrackName() {
    return UUID.randomUUID().toString();
  }

  // ---------------------------------------------------------------- access token

  static final class Grant {
    final String identity;
    final String room;

    Grant(String identity, String room) {
      this.identity = identity;
      this.room = room;
    }
  }

  /** Reads grants.identity and grants.video.room from a JWT; the signature is not checked. */
  static Grant parseToken(String token) throws TwilioException {
    if (token == null || token.trim().isEmpty()) {
      throw new TwilioException(
          TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION, "Invalid Access Token", "empty token");
    }
    String[] parts = token.trim().split("\\.", -1);
    if (parts.length != 3) {
      throw new TwilioException(
          TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION,
          "Invalid Access Token",
          "not a JWT (header.payload.signature)");
    }
    try {
      new JSONObject(decodePart(parts[0]));
    } catch (Exception e) {
      throw new TwilioException(
          TwilioException.ACCESS_TOKEN_HEADER_INVALID_EXCEPTION,
          "Invalid Access Token header",
          "header is not base64url JSON");
    }
    JSONObject payload;
    try {
      payload = new JSONObject(decodePart(parts[1]));
    } catch (Exception e) {
      throw new TwilioException(
          TwilioException.ACCESS_TOKEN_INVALID_EXCEPTION,
          "Invalid Access Token",
          "payload is not base64url JSON");
    }
    Object exp = payload.opt("exp");
    if (exp instanceof Number && ((Number) exp).longValue() * 1000L <= System.currentTimeMillis()) {
      throw new TwilioException(
          TwilioException.ACCESS_TOKEN_EXPIRED_EXCEPTION,
          "Access Token expired or expiration date invalid",
          "exp " + exp + " is past");
    }
    JSONObject grants = payload.optJSONObject("grants");
    String identity = grants == null ? null : string(grants.opt("identity"));
    if (identity == null || identity.isEmpty()) {
      throw new TwilioException(
          TwilioException.ACCESS_TOKEN_GRANTS_INVALID_EXCEPTION,
          "Invalid Access Token grants",
          "grants.identity is missing");
    }
    JSONObject video = grants.optJSONObject("video");
    String room = video == null ? null : string(video.opt("room"));
    return new Grant(identity, room == null || room.isEmpty() ? null : room);
  }

  private static String decodePart(String part) {
    byte[] bytes = Base64.getUrlDecoder().decode(part.replace('+', '-').replace('/', '_'));
    return new String(bytes, StandardCharsets.UTF_8);
  }

  private static String string(Object value) {
    return value instanceof String ? (String) value : null;
  }

  // ---------------------------------------------------------------- callbacks

  /** Posts the tasks in order on the main Looper, or runs them now when there is none. */
  private static void postAll(int gen, List<Runnable> tasks) {
    if (tasks.isEmpty()) return;
    Looper main = Looper.getMainLooper();
    Handler handler = main == null ? null : new Handler(main);
    for (Runnable task : tasks) {
      Runnable guarded =
          () -> {
            synchronized (LOCK) {
              if (gen != generation) return;
            }
            task.run();
          };
      // Unlike the real SDK, which reports connection and track events asynchronously, a run with
      // no main Looper (a plain JVM) runs each callback right here on the caller's thread, before
      // connect, publish or disconnect returns.
      if (handler == null) guarded.run();
      else handler.post(guarded);
    }
  }

  /** Posts one callback (used by the capturers). */
  static void post(Runnable task) {
    int gen;
    synchronized (LOCK) {
      gen = generation;
    }
    postAll(gen, Collections.singletonList(task));
  }

  private static Runnable whileConnected(Room observer, Runnable task) {
    return () -> {
      if (observer.state == Room.State.CONNECTED) task.run();
    };
  }

  private static void fire(RemoteParticipant rp, RemotePub pub, Event event) {
    RemoteParticipant.Listener l = rp.getListener();
    if (l == null) return;
    if (pub instanceof RemoteVideoTrackPublication) {
      RemoteVideoTrackPublication p = (RemoteVideoTrackPublication) pub;
      switch (event) {
        case PUBLISHED: l.onVideoTrackPublished(rp, p); break;
        case SUBSCRIBED: l.onVideoTrackSubscribed(rp, p, p.track); break;
        case UNSUBSCRIBED: l.onVideoTrackUnsubscribed(rp, p, p.track); break;
        case UNPUBLISHED: l.onVideoTrackUnpublished(rp, p); break;
        case ENABLED: l.onVideoTrackEnabled(rp, p); break;
        case DISABLED: l.onVideoTrackDisabled(rp, p); break;
      }
    } else if (pub instanceof RemoteAudioTrackPublication) {
      RemoteAudioTrackPublication p = (RemoteAudioTrackPublication) pub;
      switch (event) {
        case PUBLISHED: l.onAudioTrackPublished(rp, p); break;
        case SUBSCRIBED: l.onAudioTrackSubscribed(rp, p, p.track); break;
        case UNSUBSCRIBED: l.onAudioTrackUnsubscribed(rp, p, p.track); break;
        case UNPUBLISHED: l.onAudioTrackUnpublished(rp, p); break;
        case ENABLED: l.onAudioTrackEnabled(rp, p); break;
        case DISABLED: l.onAudioTrackDisabled(rp, p); break;
      }
    } else if (pub instanceof RemoteDataTrackPublication) {
      RemoteDataTrackPublication p = (RemoteDataTrackPublication) pub;
      switch (event) {
        case PUBLISHED: l.onDataTrackPublished(rp, p); break;
        case SUBSCRIBED: l.onDataTrackSubscribed(rp, p, p.track); break;
        case UNSUBSCRIBED: l.onDataTrackUnsubscribed(rp, p, p.track); break;
        case UNPUBLISHED: l.onDataTrackUnpublished(rp, p); break;
        default: break; // data tracks are never enabled or disabled
      }
    }
  }

  /**
   * Every publication is subscribed automatically, and the subscription cannot fail, so no
   * on...TrackSubscriptionFailed callback is ever fired, whereas Twilio reports a failed
   * subscription through those methods.
   */
  private static Runnable subscribe(Room observer, RemoteParticipant rp, RemotePub pub) {
    return () -> {
      synchronized (LOCK) {
        if (observer.state != Room.State.CONNECTED || !rp.connected || pub.removed || pub.subscribed) {
          return;
        }
        pub.subscribed = true;
      }
      fire(rp, pub, Event.SUBSCRIBED);
    };
  }

  /** Unsubscribed (if it was) then unpublished. */
  private static void drop(RemoteParticipant rp, RemotePub pub) {
    boolean wasSubscribed;
    synchronized (LOCK) {
      if (pub.removed) return;
      wasSubscribed = pub.subscribed;
      pub.subscribed = false;
      pub.removed = true;
    }
    if (wasSubscribed) fire(rp, pub, Event.UNSUBSCRIBED);
    fire(rp, pub, Event.UNPUBLISHED);
  }

  // ---------------------------------------------------------------- local tracks (under LOCK)

  private static List<LocalParticipant> publishers(Object track) {
    if (track instanceof LocalVideoTrack) return ((LocalVideoTrack) track).publishers;
    if (track instanceof LocalAudioTrack) return ((LocalAudioTrack) track).publishers;
    return ((LocalDataTrack) track).publishers;
  }

  private static boolean released(Object track) {
    if (track instanceof LocalVideoTrack) return ((LocalVideoTrack) track).released;
    if (track instanceof LocalAudioTrack) return ((LocalAudioTrack) track).released;
    return ((LocalDataTrack) track).released;
  }

  /** Adds a local publication; returns its sid, or null (released, or already published). */
  private static String addLocal(LocalParticipant lp, Object track) {
    if (track == null || released(track) || publishers(track).contains(lp)) return null;
    String sid = newSid("MT");
    if (track instanceof LocalVideoTrack) {
      lp.video.add(new LocalVideoTrackPublication(sid, (LocalVideoTrack) track));
    } else if (track instanceof LocalAudioTrack) {
      lp.audio.add(new LocalAudioTrackPublication(sid, (LocalAudioTrack) track));
    } else {
      lp.data.add(new LocalDataTrackPublication(sid, (LocalDataTrack) track));
    }
    publishers(track).add(lp);
    return sid;
  }

  private static boolean removeLocal(LocalParticipant lp, Object track) {
    if (track == null) return false;
    boolean removed;
    if (track instanceof LocalVideoTrack) {
      removed = lp.video.removeIf(p -> p.getLocalVideoTrack() == track);
    } else if (track instanceof LocalAudioTrack) {
      removed = lp.audio.removeIf(p -> p.getLocalAudioTrack() == track);
    } else {
      removed = lp.data.removeIf(p -> p.getLocalDataTrack() == track);
    }
    publishers(track).remove(lp);
    return removed;
  }

  private static RemotePub remotePub(Object track, String sid) {
    if (track instanceof LocalVideoTrack) {
      LocalVideoTrack t = (LocalVideoTrack) track;
      return new RemoteVideoTrackPublication(t, sid, t.getName(), t.isEnabled());
    }
    if (track instanceof LocalAudioTrack) {
      LocalAudioTrack t = (LocalAudioTrack) track;
      return new RemoteAudioTrackPublication(t, sid, t.getName(), t.isEnabled());
    }
    LocalDataTrack t = (LocalDataTrack) track;
    return new RemoteDataTrackPublication(t, sid, t.getName(), t.isEnabled());
  }

  /** How the other participants see lp: one unsubscribed publication per published track. */
  private static RemoteParticipant viewOf(LocalParticipant lp) {
    RemoteParticipant rp = new RemoteParticipant(lp);
    for (LocalAudioTrackPublication p : lp.audio) {
      rp.publications.put(p.getLocalAudioTrack(), remotePub(p.getLocalAudioTrack(), p.getTrackSid()));
    }
    for (LocalVideoTrackPublication p : lp.video) {
      rp.publications.put(p.getLocalVideoTrack(), remotePub(p.getLocalVideoTrack(), p.getTrackSid()));
    }
    for (LocalDataTrackPublication p : lp.data) {
      rp.publications.put(p.getLocalDataTrack(), remotePub(p.getLocalDataTrack(), p.getTrackSid()));
    }
    return rp;
  }

  private static List<Room> othersIn(Room room) {
    Hub hub = HUBS.get(room.name);
    List<Room> others = new ArrayList<>();
    if (hub == null || !hub.members.contains(room)) return others;
    for (Room r : hub.members) if (r != room) others.add(r);
    return others;
  }

  // ---------------------------------------------------------------- operations

  static Room connect(ConnectOptions options, Room.Listener listener) {
    Room room = new Room(listener);
    Grant grant;
    String name;
    try {
      grant = parseToken(options.getAccessToken());
      name = options.getRoomName();
      if (name == null || name.isEmpty()) {
        name = grant.room;
      } else if (grant.room != null && !grant.room.equals(name)) {
        throw new TwilioException(
            TwilioException.ACCESS_TOKEN_GRANTS_INVALID_EXCEPTION,
            "Invalid Access Token grants",
            "the video grant is for room " + grant.room + ", not " + name);
      }
      if (name == null || name.isEmpty()) {
        throw new TwilioException(
            TwilioException.ROOM_NAME_INVALID_EXCEPTION,
            "Room name is invalid",
            "no room name in the connect options nor in the token's video grant");
      }
    } catch (TwilioException e) {
      room.name = options.getRoomName() == null ? "" : options.getRoomName();
      room.state = Room.State.DISCONNECTED;
      post(() -> listener.onConnectFailure(room, e));
      return room;
    }
    room.name = name;
    String identity = grant.identity;
    post(() -> join(room, identity, options));
    return room;
  }

  private static void join(Room room, String identity, ConnectOptions options) {
    List<Runnable> out = new ArrayList<>();
    int gen;
    synchronized (LOCK) {
      gen = generation;
      if (room.state != Room.State.CONNECTING) return;
      Hub hub = HUBS.get(room.name);
      if (hub == null) {
        hub = new Hub(room.name);
        HUBS.put(room.name, hub);
      }
      for (Room other : new ArrayList<>(hub.members)) {
        if (other.localParticipant.getIdentity().equals(identity)) {
          leave(
              other,
              new TwilioException(
                  TwilioException.PARTICIPANT_DUPLICATE_IDENTITY_EXCEPTION,
                  "Participant disconnected because of duplicate identity"),
              out);
        }
      }
      if (HUBS.get(room.name) != hub) HUBS.put(room.name, hub); // leave() may have emptied it
      LocalParticipant lp = new LocalParticipant(room, newSid("PA"), identity);
      for (LocalAudioTrack t : options.getAudioTracks()) addLocal(lp, t);
      for (LocalVideoTrack t : options.getVideoTracks()) addLocal(lp, t);
      for (LocalDataTrack t : options.getDataTracks()) addLocal(lp, t);
      room.sid = hub.sid;
      room.localParticipant = lp;
      room.state = Room.State.CONNECTED;
      out.add(whileConnected(room, () -> room.listener.onConnected(room)));
      List<Runnable> subscriptions = new ArrayList<>();
      for (Room other : hub.members) {
        RemoteParticipant seenHere = viewOf(other.localParticipant);
        room.remotes.put(other.localParticipant, seenHere);
        RemoteParticipant seenThere = viewOf(lp);
        other.remotes.put(lp, seenThere);
        out.add(whileConnected(other, () -> other.listener.onParticipantConnected(other, seenThere)));
        for (RemotePub p : seenHere.publications.values()) subscriptions.add(subscribe(room, seenHere, p));
        for (RemotePub p : seenThere.publications.values()) subscriptions.add(subscribe(other, seenThere, p));
      }
      hub.members.add(room);
      out.addAll(subscriptions);
    }
    postAll(gen, out);
  }

  /** Under LOCK: takes room out of its hub and queues the callbacks. */
  private static void leave(Room room, TwilioException cause, List<Runnable> out) {
    LocalParticipant lp = room.localParticipant;
    // No code here ever sets RECONNECTING or calls onReconnecting, onReconnected, the recording
    // callbacks or onDominantSpeakerChanged. A Room only goes from CONNECTING to CONNECTED to
    // DISCONNECTED, whereas Twilio can reconnect after a network loss.
    room.state = Room.State.DISCONNECTED;
    Hub hub = HUBS.get(room.name);
    if (hub != null && hub.members.remove(room)) {
      for (Room other : hub.members) {
        RemoteParticipant rp = other.remotes.remove(lp);
        if (rp == null) continue;
        rp.connected = false;
        List<RemotePub> pubs = new ArrayList<>(rp.publications.values());
        out.add(
            whileConnected(
                other,
                () -> {
                  for (RemotePub p : pubs) drop(rp, p);
                  other.listener.onParticipantDisconnected(other, rp);
                }));
      }
      if (hub.members.isEmpty()) HUBS.remove(room.name);
    }
    for (RemoteParticipant rp : room.remotes.values()) rp.connected = false;
    room.remotes.clear();
    if (lp != null) {
      for (LocalAudioTrackPublication p : lp.audio) p.getLocalAudioTrack().publishers.remove(lp);
      for (LocalVideoTrackPublication p : lp.video) p.getLocalVideoTrack().publishers.remove(lp);
      for (LocalDataTrackPublication p : lp.data) p.getLocalDataTrack().publishers.remove(lp);
    }
    out.add(() -> room.listener.onDisconnected(room, cause));
  }

  static void disconnect(Room room) {
    List<Runnable> out = new ArrayList<>();
    int gen;
    synchronized (LOCK) {
      gen = generation;
      if (room.state == Room.State.DISCONNECTED) return;
      if (room.localParticipant == null) { // still connecting: the join is dropped
        room.state = Room.State.DISCONNECTED;
        out.add(() -> room.listener.onDisconnected(room, null));
      } else {
        leave(room, null, out);
      }
    }
    postAll(gen, out);
  }

  static boolean publish(LocalParticipant lp, Object track) {
    List<Runnable> out = new ArrayList<>();
    int gen;
    synchronized (LOCK) {
      gen = generation;
      Room room = lp.room;
      if (room.state != Room.State.CONNECTED || room.localParticipant != lp) return false;
      String sid = addLocal(lp, track);
      if (sid == null) return false;
      for (Room other : othersIn(room)) {
        RemoteParticipant rp = other.remotes.get(lp);
        if (rp == null) continue;
        RemotePub pub = remotePub(track, sid);
        rp.publications.put(track, pub);
        out.add(
            whileConnected(
                other,
                () -> {
                  if (!pub.removed && rp.connected) fire(rp, pub, Event.PUBLISHED);
                }));
        out.add(subscribe(other, rp, pub));
      }
    }
    postAll(gen, out);
    return true;
  }

  static boolean unpublish(LocalParticipant lp, Object track) {
    List<Runnable> out = new ArrayList<>();
    int gen;
    synchronized (LOCK) {
      gen = generation;
      if (!removeLocal(lp, track)) return false;
      for (Room other : othersIn(lp.room)) {
        RemoteParticipant rp = other.remotes.get(lp);
        RemotePub pub = rp == null ? null : rp.publications.remove(track);
        if (pub != null) out.add(whileConnected(other, () -> drop(rp, pub)));
      }
    }
    postAll(gen, out);
    return true;
  }

  static void unpublishEverywhere(Object track) {
    List<LocalParticipant> lps;
    synchronized (LOCK) {
      lps = new ArrayList<>(publishers(track));
    }
    for (LocalParticipant lp : lps) unpublish(lp, track);
  }

  static void trackEnabledChanged(Object track, boolean enabled) {
    List<Runnable> out = new ArrayList<>();
    int gen;
    synchronized (LOCK) {
      gen = generation;
      for (LocalParticipant lp : publishers(track)) {
        for (Room other : othersIn(lp.room)) {
          RemoteParticipant rp = other.remotes.get(lp);
          RemotePub pub = rp == null ? null : rp.publications.get(track);
          if (pub == null) continue;
          out.add(
              whileConnected(
                  other,
                  () -> {
                    if (pub.removed || pub.enabled == enabled) return;
                    pub.enabled = enabled;
                    fire(rp, pub, enabled ? Event.ENABLED : Event.DISABLED);
                  }));
        }
      }
    }
    postAll(gen, out);
  }

  /** message is a String or a byte[] (each receiver gets its own ByteBuffer). */
  static void send(LocalDataTrack track, Object message) {
    List<Runnable> out = new ArrayList<>();
    int gen;
    synchronized (LOCK) {
      gen = generation;
      if (track.released) return;
      for (LocalParticipant lp : track.publishers) {
        for (Room other : othersIn(lp.room)) {
          RemoteParticipant rp = other.remotes.get(lp);
          RemotePub pub = rp == null ? null : rp.publications.get(track);
          if (!(pub instanceof RemoteDataTrackPublication)) continue;
          RemoteDataTrackPublication dp = (RemoteDataTrackPublication) pub;
          out.add(
              whileConnected(
                  other,
                  () -> {
                    if (!dp.subscribed || dp.removed) return;
                    RemoteDataTrack.Listener l = dp.track.getListener();
                    if (l == null) return;
                    if (message instanceof String) {
                      l.onMessage(dp.track, (String) message);
                    } else {
                      l.onMessage(dp.track, ByteBuffer.wrap(((byte[]) message).clone()));
                    }
                  }));
        }
      }
    }
    postAll(gen, out);
  }

  // ---------------------------------------------------------------- test hooks (VideoStandIn)

  static void reset() {
    synchronized (LOCK) {
      generation++;
      for (Hub hub : HUBS.values()) {
        for (Room room : hub.members) {
          room.state = Room.State.DISCONNECTED;
          for (RemoteParticipant rp : room.remotes.values()) rp.connected = false;
          room.remotes.clear();
          LocalParticipant lp = room.localParticipant;
          for (LocalAudioTrackPublication p : lp.audio) p.getLocalAudioTrack().publishers.remove(lp);
          for (LocalVideoTrackPublication p : lp.video) p.getLocalVideoTrack().publishers.remove(lp);
          for (LocalDataTrackPublication p : lp.data) p.getLocalDataTrack().publishers.remove(lp);
        }
      }
      HUBS.clear();
    }
  }

  static List<String> roomNames() {
    synchronized (LOCK) {
      return new ArrayList<>(HUBS.keySet());
    }
  }

  static List<String> identitiesIn(String roomName) {
    List<String> out = new ArrayList<>();
    synchronized (LOCK) {
      Hub hub = HUBS.get(roomName);
      if (hub != null) for (Room r : hub.members) out.add(r.localParticipant.getIdentity());
    }
    return out;
  }
}
