/*
 * Robolectric tests that drive the measurement classes through their collaborators and record what
 * reaches the far side. The service proxy appends each call's name to `calls` and its arguments to
 * `args`. The `MeasurementApp` built by `app` sends logged event params into `events` and each
 * timeout value into `timeouts`. Assertions then read those lists by index. The tests cover a
 * Binder round trip, tasks that reach the service or log their failure, engagement timing with its
 * hourly timer, an HTTP upload against a loopback server, and preference values with a fallback
 * key and a cache.
 */
package platformparts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.*;
import app.measurement.*;
import com.google.android.gms.common.util.DefaultClock;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementTest {
  /**
   * The store passed to `app` and the direct assertions both use this one preferences file, so
   * keys written by the code under test can be checked here.
   */
  private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("m", 0);
  /**
   * `calls` and `args` grow together: entry i of `args` holds the arguments of the call named at
   * entry i of `calls`. Tests therefore pick arguments by the call's position.
   */
  private final List<String> calls = new ArrayList<>();
  private final List<Object[]> args = new ArrayList<>();
  private final List<Bundle> events = new ArrayList<>();
  private final List<Long> timeouts = new ArrayList<>();

  /**
   * Builds the app on the main looper with the given flags. The screen lambda gives the name
   * "Home" only when asked to include it, always with class "HomeActivity" and id 7. Logged events
   * keep only their params Bundle.
   */
  private MeasurementApp app(Map<String, Boolean> flags) {
    return new MeasurementApp(DefaultClock.getInstance(), new MeasurementApp.Scheduler(Looper.getMainLooper()),
        new MeasurementApp.Config(flags, false), new PreferenceStore(prefs), timeouts::add,
        includeName -> new MeasurementApp.Screen(includeName ? "Home" : null, "HomeActivity", 7),
        (origin, name, params) -> events.add(params));
  }

  /** Records each call; answers by method, and fails for the app "bad" (runtime) or "down" (remote). */
  private IMeasurementService service() {
    // The proxy finds the target app from the last argument when that argument is an
    // `AppMetadata`. The app "bad" throws an unchecked exception and "down" throws
    // `RemoteException`, both after the call has been recorded.
    return (IMeasurementService) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {IMeasurementService.class}, (proxy, method, a) -> {
          calls.add(method.getName());
          args.add(a);
          // Calls whose last argument is not an `AppMetadata`, such as
          // `setUserPropertyWithTimestamp`, get an empty app name, so they pass both failure
          // checks.
          String app = a[a.length - 1] instanceof AppMetadata ? ((AppMetadata) a[a.length - 1]).packageName : "";
          if (app.equals("bad")) throw new IllegalArgumentException("bad app");
          if (app.equals("down")) throw new RemoteException("down");
          switch (method.getName()) {
            case "getAppInstanceId": return "id-" + app;
            // The reply reuses the call's own arguments, so `getUserProperties("id1", "app",
            // "level", true)` yields name "level", origin "app", timestamp 9 and value 3.5.
            case "getUserProperties": return Collections.singletonList(new UserAttributeParcel((String) a[2], 9L, 3.5, (String) a[1]));
            default: return null;
          }
        });
  }

  @Test public void serviceCallsCrossTheBinderWithTheirArguments() throws Exception {
    // The stub is wrapped by `asInterface`, so every call below goes through the client side and
    // reaches the proxy as unmarshalled arguments.
    IMeasurementService client = MeasurementServiceStub.asInterface(new MeasurementServiceStub(service()));
    assertEquals("id-com.a", client.getAppInstanceId(new AppMetadata("com.a")));
    assertEquals("id-com.b", client.getAppInstanceId(new AppMetadata("com.b")));
    Bundle params = new Bundle();
    params.putLong("value", 3);
    EventParcel event = new EventParcel("purchase", "app", params);
    client.logEventWithOrigin(event, "id1", null);
    // Index 2, because the two `getAppInstanceId` calls filled indexes 0 and 1.
    EventParcel received = (EventParcel) args.get(2)[0];
    // The received parcel is a different object with equal fields, which shows the event was
    // written and read back, not passed by reference.
    assertNotSame(event, received);
    assertEquals("purchase app 3 id1 null", received.name + " " + received.origin + " "
        + received.params.getLong("value") + " " + args.get(2)[1] + " " + args.get(2)[2]);
    client.setUserPropertyWithTimestamp(42L, "level", "app", "id1");
    assertArrayEquals(new Object[] {42L, "level", "app", "id1"}, args.get(3));
    // These are the fifth recorded arguments, so index 4; its fourth element is the boolean sent
    // as `true`.
    UserAttributeParcel property = client.getUserProperties("id1", "app", "level", true).get(0);
    assertEquals("level 9 3.5 app true", property.name + " " + property.timestamp + " " + property.getValue()
        + " " + property.origin + " " + args.get(4)[3]);
    // An `IllegalArgumentException` thrown by the service arrives at the client as the same
    // exception type.
    assertThrows(IllegalArgumentException.class, () -> client.setMeasurementEnabled(new AppMetadata("bad")));
  }

  @Test public void tasksSendTheirCallOrLogTheFailure() {
    ServiceConnector connector = new ServiceConnector(app(Collections.emptyMap()), service());
    new MeasurementEnabledTask(connector, new AppMetadata("com.a")).run();
    assertEquals("setMeasurementEnabled com.a", calls.get(0) + " " + ((AppMetadata) args.get(0)[0]).packageName);
    // A successful send stamps the connector with the current elapsed realtime.
    assertEquals(SystemClock.elapsedRealtime(), connector.lastServiceCall);
    MeasurementManager manager = new MeasurementManager(connector, new AppMetadata("com.a"));
    new UserPropertyTask(manager, "level", "app", 4L, 99L).run();
    new UserPropertyTask(manager, "tier", "auto", "gold", 100L).run();
    UserAttributeParcel level = (UserAttributeParcel) args.get(1)[0];
    UserAttributeParcel tier = (UserAttributeParcel) args.get(2)[0];
    assertEquals("level 4 app 99, tier gold auto 100", level.name + " " + level.getValue() + " " + level.origin + " "
        + level.timestamp + ", " + tier.name + " " + tier.getValue() + " " + tier.origin + " " + tier.timestamp);
    // A value passed as `Int` instead of `Long` is rejected before any service call, so `calls`
    // does not grow.
    assertThrows(IllegalArgumentException.class, () -> new UserPropertyTask(manager, "level", "app", 4, 99L).run());

    // Moving the clock five seconds lets the failed sends below be seen not to refresh
    // `lastServiceCall`.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    new MeasurementEnabledTask(connector, new AppMetadata("down")).run();
    connector.service = null;
    new MeasurementEnabledTask(connector, new AppMetadata("com.a")).run();
    // Four calls: the three successful sends and the "down" attempt, which the proxy records
    // before it throws. With a null service, nothing reaches the proxy.
    assertEquals(4, calls.size());
    assertTrue(connector.lastServiceCall < SystemClock.elapsedRealtime());
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Measurement");
    // The second-to-last log line carries the `RemoteException` text; the last one, for the null
    // service, carries none.
    assertEquals("Failed to send measurementEnabled to the service: android.os.RemoteException: down",
        logs.get(logs.size() - 2).msg);
    assertEquals("Failed to send measurementEnabled to service", logs.get(logs.size() - 1).msg);
  }

  @Test public void engagementIsLoggedFromOneSecondAndTheTimerRearms() {
    MeasurementApp app = app(Collections.singletonMap("engagement_tracking", true));
    MeasurementContext context = new MeasurementContext(app);
    context.initialize();
    long start = SystemClock.elapsedRealtime();
    ScreenEngagementTracker tracker = new ScreenEngagementTracker(context);
    app.measurementEnabled = false;
    // With measurement disabled the call returns false and writes no engagement time.
    assertFalse(tracker.sendEngagementEvent(false, false, start + 800));
    assertFalse(prefs.contains("last_engagement_time"));
    app.measurementEnabled = true;
    // At 2500 ms the tracker logs an event and stores `last_engagement_time`.
    assertTrue(tracker.sendEngagementEvent(false, false, start + 2500));
    assertTrue(prefs.contains("last_engagement_time"));
    // The second event measures from the first: 2700 − 2500 = 200 ms. The call at 5000 returns
    // true but logs nothing.
    assertTrue(tracker.sendEngagementEvent(true, false, start + 2700));
    assertTrue(tracker.sendEngagementEvent(false, true, start + 5000));
    assertEquals(2, events.size());
    Bundle first = events.get(0);
    assertEquals("2500 Home HomeActivity 7 200", first.getLong("_et") + " " + first.getString("_sn") + " "
        + first.getString("_sc") + " " + first.getLong("_si") + " " + events.get(1).getLong("_et"));

    // An hour later the timer logs a third event timed from 2700, the last logged event, not from
    // 5000: 3600000 − 2700 = 3597300 ms. Exactly one timeout, start + 3600000, was requested.
    ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
    assertEquals(3, events.size());
    assertEquals(3600000 - 2700, events.get(2).getLong("_et"));
    assertEquals(Collections.singletonList(start + 3600000), timeouts);
    MeasurementContext fresh = new MeasurementContext(app);
    // A context that was never initialized makes the tracker throw.
    assertThrows(IllegalStateException.class, () -> new ScreenEngagementTracker(fresh).sendEngagementEvent(true, false, start));
  }

  @Test public void uploadPostsBodyAndHeadersAndReportsTheResponse() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // The handler echoes the method, the `X-Test` header and the body. Any query string turns the
    // status into 404.
    server.createContext("/upload", exchange -> {
      byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test") + " "
          + new String(exchange.getRequestBody().readAllBytes())).getBytes();
      exchange.getResponseHeaders().add("X-reply", "ok");
      exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 404, reply.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(reply);
      }
    });
    server.start();
    try {
      String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
      List<String> results = new ArrayList<>();
      NetworkManager network = new NetworkManager(app(Collections.emptyMap()));
      UploadCallback callback = (tag, code, error, body, headers) -> results.add(tag + " " + code + " "
          + (error == null ? "" : error.getClass().getSimpleName()) + " " + (body == null ? null : new String(body))
          + " " + (headers == null ? null : headers.get("X-reply")));
      new UploadTask(network, "t1", new URL(base), "hello".getBytes(), Collections.singletonMap("X-Test", "yes"), callback).run();
      new UploadTask(network, "t2", new URL(base), null, null, callback).run();
      new UploadTask(network, "t3", new URL(base + "?missing"), null, null, callback).run();
      // Callbacks are posted to the main looper, so nothing arrives until it is idled.
      assertTrue(results.isEmpty());
      shadowOf(Looper.getMainLooper()).idle();
      // An absent error prints as an empty string, which gives the double space. Header values
      // come back as a list, hence "[ok]".
      assertEquals("t1 200  POST yes hello [ok]", results.get(0));
      // With no body the request is a GET, and with no header map `X-Test` is null.
      assertEquals("t2 200  GET null  [ok]", results.get(1));
      // A 404 reaches the callback as `FileNotFoundException` with a null body, but the response
      // headers are still delivered.
      assertEquals("t3 404 FileNotFoundException null [ok]", results.get(2));
    } finally {
      server.stop(0);
    }
  }

  @Test public void preferenceValueReadsKeyThenFallbackAndCaches() {
    prefs.edit().putString("old_id", "legacy").putString("new_id", "current").commit();
    PreferenceStore store = new PreferenceStore(prefs);
    // "app_id" is absent, so the fallback key "old_id" supplies the value.
    assertEquals("legacy", new PreferenceValue(store, "app_id", "old_id").getValue());
    // When the main key exists, it wins over the fallback.
    assertEquals("current", new PreferenceValue(store, "new_id", "old_id").getValue());
    PreferenceValue value = new PreferenceValue(store, "app_id", null);
    assertNull(value.getValue());
    prefs.edit().putString("app_id", "elsewhere").commit();
    // The first read is cached, so a later write to the preferences is not seen.
    assertNull(value.getValue());
    // `setValue` updates both the cache and the stored preference.
    value.setValue("set");
    assertEquals("set set", value.getValue() + " " + prefs.getString("app_id", null));
    // An empty key is rejected when the value is built.
    assertThrows(IllegalArgumentException.class, () -> new PreferenceValue(store, "", "old_id"));
  }
}
