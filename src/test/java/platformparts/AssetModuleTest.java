/*
 * Checks the binder proxies and stubs for an asset-module service, its callback and an extraction
 * service, and also a connector that binds to the service and queues work until the binding is
 * ready. The service stub in the test answers every request by calling onBundleReady with the pack
 * name, and the callback stub records every call it gets. record turns each call into one text
 * line in log, so a test compares a whole sequence of calls, including null bundles and lists,
 * against one expected list. Every Bundle here carries a single "k" string, which is how it shows
 * up in the log.
 */
package platformparts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.*;
import cynenex.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import tasks.TaskHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetModuleTest {
  /**
   * The interface descriptor written as the token of the raw transaction sent at the end of the
   * first test.
   */
  private static final String SERVICE = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";
  /**
   * Shared by the service and the callback, so each request and the answer it triggers appear one
   * after the other.
   */
  private final List<String> log = new ArrayList<>();

  private static Bundle bundle(String value) {
    Bundle bundle = new Bundle();
    bundle.putString("k", value);
    return bundle;
  }

  private void record(String method, Object... parts) {
    StringBuilder line = new StringBuilder(method);
    for (Object part : parts) {
      // A Bundle is logged as its "k" value, a List as the list of its bundles' "k" values
      // (printed as [x, y]), and anything else through string concatenation, so null prints as
      // "null" and ints as digits.
      line.append(' ').append(part instanceof Bundle ? ((Bundle) part).getString("k")
          : part instanceof List ? ((List<?>) part).stream().map(b -> ((Bundle) b).getString("k")).collect(java.util.stream.Collectors.toList()) : part);
    }
    log.add(line.toString());
  }

  /** Records each request and answers it with onBundleReady carrying the pack name. */
  private final AssetModuleServiceStub service = new AssetModuleServiceStub() {
    // Records the request, then answers at once, so every request line is followed by a "ready
    // <pack>" line.
    private void answer(String method, String pack, AssetModuleServiceCallback callback, Object... parts) {
      record(method + " " + pack, parts);
      try {
        callback.onBundleReady(bundle(pack));
      } catch (RemoteException e) {
        // These stub methods declare no RemoteException, so a failing callback is rethrown
        // unchecked.
        throw new IllegalStateException(e);
      }
    }
    public void requestDownloadInfo(String p, Bundle a, Bundle b, AssetModuleServiceCallback c) { answer("info", p, c, a, b); }
    public void cancelDownload(String p, Bundle a, AssetModuleServiceCallback c) { answer("cancel", p, c, a); }
    public void requestDownloadSizes(String p, List<Bundle> l, Bundle b, AssetModuleServiceCallback c) { answer("sizes", p, c, l, b); }
    public void requestDownloadAll(String p, Bundle a, Bundle b, AssetModuleServiceCallback c) { answer("all", p, c, a, b); }
    public void requestChunkSizes(String p, List<Bundle> l, Bundle b, AssetModuleServiceCallback c) { answer("chunks", p, c, l, b); }
    public void requestExtraDownloads(String p, Bundle a, Bundle b, AssetModuleServiceCallback c) { answer("extra", p, c, a, b); }
    public void requestListedSizes(String p, List<Bundle> l, Bundle b, AssetModuleServiceCallback c) { answer("listed", p, c, l, b); }
    public void requestDownloads(String p, Bundle a, Bundle b, AssetModuleServiceCallback c) { answer("downloads", p, c, a, b); }
    public void startDownloadBundle(String p, Bundle a, Bundle b, AssetModuleServiceCallback c) { answer("start", p, c, a, b); }
    public void removePack(String p, Bundle a, AssetModuleServiceCallback c) { answer("remove", p, c, a); }
  };

  private final AssetModuleCallbackStub callback = new AssetModuleCallbackStub() {
    public void onSessionStarted(Bundle a, Bundle b) { record("sessionStarted", a, b); }
    public void onDownloadStarted(int s, Bundle b) { record("downloadStarted", s, b); }
    public void onSessionCancelled(Bundle a, Bundle b) { record("sessionCancelled", a, b); }
    public void onDownloadProgress(int s, Bundle b) { record("downloadProgress", s, b); }
    public void onSessionCompleted(Bundle a, Bundle b) { record("sessionCompleted", a, b); }
    public void onRemoveCompleted(Bundle b) { record("removeCompleted", b); }
    public void onModuleDownloaded(Bundle a, Bundle b) { record("moduleDownloaded", a, b); }
    public void onDownloadCompleted(int s, Bundle b) { record("downloadCompleted", s, b); }
    public void onBundleReady(Bundle b) { record("ready", b); }
    public void onChunkProgress(Bundle a, Bundle b) { record("chunkProgress", a, b); }
    public void onDownloadPaused(Bundle a, Bundle b) { record("paused", a, b); }
    public void onDownloadResumed(Bundle a, Bundle b) { record("resumed", a, b); }
    public void onModuleStatuses(List<Bundle> l) { record("statuses", l); }
  };

  @Test public void requestsAndCallbacksCrossTheBinderWithTheirBundles() throws Exception {
    // The proxy wraps the local stub; the expected log shows every argument arriving unchanged
    // after passing through it.
    AssetModuleService proxy = new AssetModuleServiceProxy(service);
    Bundle a = bundle("a");
    Bundle b = bundle("b");
    List<Bundle> two = Arrays.asList(bundle("x"), bundle("y"));
    proxy.requestDownloadInfo("p1", a, b, callback);
    proxy.cancelDownload("p2", a, callback);
    proxy.requestDownloadSizes("p3", two, b, callback);
    // A null second bundle arrives as null, logged as "all p4 a null".
    proxy.requestDownloadAll("p4", a, null, callback);
    // An empty list arrives as an empty list, logged as "chunks p5 [] b".
    proxy.requestChunkSizes("p5", Collections.emptyList(), b, callback);
    proxy.requestExtraDownloads("p6", a, b, callback);
    proxy.requestListedSizes("p7", two, null, callback);
    proxy.requestDownloads("p8", a, b, callback);
    proxy.startDownloadBundle("p9", a, b, callback);
    proxy.removePack("p10", a, callback);
    assertEquals(Arrays.asList("info p1 a b", "ready p1", "cancel p2 a", "ready p2", "sizes p3 [x, y] b", "ready p3",
        "all p4 a null", "ready p4", "chunks p5 [] b", "ready p5", "extra p6 a b", "ready p6", "listed p7 [x, y] null",
        "ready p7", "downloads p8 a b", "ready p8", "start p9 a b", "ready p9", "remove p10 a", "ready p10"), log);
    // asInterface on a local stub gives back that same object and not a proxy.
    assertSame(service, AssetModuleServiceStub.asInterface(service));

    // Cleared so that the callback sequence is checked on its own.
    log.clear();
    AssetModuleServiceCallback remote = new AssetModuleCallbackProxy(callback);
    remote.onSessionStarted(a, b);
    remote.onDownloadStarted(1, a);
    remote.onSessionCancelled(a, null);
    remote.onDownloadProgress(2, b);
    remote.onSessionCompleted(a, b);
    remote.onRemoveCompleted(a);
    remote.onModuleDownloaded(a, b);
    remote.onDownloadCompleted(3, null);
    remote.onBundleReady(a);
    remote.onChunkProgress(a, b);
    // The arguments are passed in swapped order so the log can show that order is kept ("paused b
    // a").
    remote.onDownloadPaused(b, a);
    remote.onDownloadResumed(a, b);
    remote.onModuleStatuses(two);
    assertEquals(Arrays.asList("sessionStarted a b", "downloadStarted 1 a", "sessionCancelled a null", "downloadProgress 2 b",
        "sessionCompleted a b", "removeCompleted a", "moduleDownloaded a b", "downloadCompleted 3 null", "ready a",
        "chunkProgress a b", "paused b a", "resumed a b", "statuses [x, y]"), log);

    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(SERVICE);
    // With only the token written and no reply parcel, the test expects the stub to report this
    // code as not handled.
    assertFalse(service.transact(3, data, null, 0));
  }

  @Test public void extractionRequestsReachTheServiceAndAnswerThroughTheCallback() throws Exception {
    ExtractionServiceStub extraction = new ExtractionServiceStub() {
      // extractPack answers through onSuccess and extractPackAsync through onFailure, each with a
      // prefixed copy of the request's "k" value.
      @Override public void extractPack(Bundle args, BundleCallback cb) throws RemoteException { cb.onSuccess(bundle("done " + args.getString("k"))); }
      @Override public void extractPackAsync(Bundle args, BundleCallback cb) throws RemoteException { cb.onFailure(bundle("failed " + args.getString("k"))); }
    };
    // A bare binder for the callback interface; for each incoming call it logs the transaction
    // code and the Bundle read from the parcel, and reports the call as handled.
    BinderBase answers = new BinderBase("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback") {
      @Override public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        record("code " + code, ParcelUtil.readParcelable(data, Bundle.CREATOR));
        return true;
      }
    };
    for (int code : new int[] {2, 3, 4}) {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService");
      // The parcel is written in the order the stub reads it: token, then the Bundle, then the
      // callback binder.
      ParcelUtil.writeBundle(data, bundle("pack" + code));
      data.writeStrongBinder(answers);
      // The expected result is true for codes 2 and 3 and false for code 4.
      assertEquals(code != 4, extraction.transact(code, data, null, 0));
    }
    // Request code 2 reached extractPack and its success arrived on callback code 2; request code
    // 3 reached extractPackAsync and its failure arrived on callback code 3; code 4 left no line.
    assertEquals(Arrays.asList("code 2 done pack2", "code 3 failed pack3"), log);
  }

  @Test public void connectionTasksBindRunQueuedWorkAndUnbind() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication shadowApp = shadowOf(app);
    ComponentName name = new ComponentName("com.example", "AssetService");
    // Binding to this component hands back the service stub as the binder.
    shadowApp.setComponentNameAndServiceForBindService(name, service);
    // asInterface converts the bound binder into the service, and the main-looper Handler is where
    // the connector's own work is posted.
    ServiceConnector connector = new ServiceConnector(app, "assets", new Intent().setComponent(name),
        AssetModuleServiceStub::asInterface, new Handler(Looper.getMainLooper()));
    List<Object> ran = new ArrayList<>();
    ServiceTask work = new ServiceTask() {
      @Override public void run() { ran.add(ServiceConnector.getService(connector)); }
    };
    // Both tasks run before any binding has finished, so their work is queued rather than run.
    new ConnectionTask(connector, new TaskHandler<Void>(), work).run();
    new ConnectionTask(connector, new TaskHandler<Void>(), work).run();
    assertTrue(ran.isEmpty() && connector.connecting);
    // Running the main looper completes the binding, and both queued pieces of work then run, each
    // seeing the bound service.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList(service, service), ran);
    // Once connected, a new task's work runs at once.
    new ConnectionTask(connector, new TaskHandler<Void>(), work).run();
    assertEquals(3, ran.size());
    ServiceHolder holder = (ServiceHolder) connector.serviceConnection;
    // Unbinding clears the service and unbinds exactly the holder that was used for the binding.
    new UnbindTask(connector).run();
    assertNull(connector.service);
    assertEquals(Collections.singletonList(holder), shadowApp.getUnboundServiceConnections());

    // ConnectTask and DisconnectTask act on the connector through the holder: the first sets the
    // service, the second clears it and ends the connecting state.
    new ConnectTask(holder, service).run();
    assertSame(service, connector.service);
    new DisconnectTask(holder).run();
    assertNull(connector.service);
    assertFalse(connector.connecting);

    // Binding to this component now fails.
    shadowApp.declareComponentUnbindable(name);
    TaskHandler<Void> failing = new TaskHandler<>();
    // The work is built with the same handler, so the failed binding is reported on that handler's
    // task and the work itself never runs.
    new ConnectionTask(connector, failing, new ServiceTask(failing) {
      @Override public void run() { ran.add("never"); }
    }).run();
    assertEquals(3, ran.size());
    assertTrue(failing.getTask().getException() instanceof RemoteException);
  }
}
