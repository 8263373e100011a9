/*
 * Exercises the SDK end to end under Robolectric, against the server that AppflowTestSupport
 * starts on the app's configured host and port. Most tests call startServer and then startSdk in
 * that order, so the SDK's channel is ready before init. They then poll with waitFor, which runs
 * the main looper between checks. Events, crash reports, attribution, config and push tokens are
 * checked in the server's recorded lists and maps. The device side is checked through the event
 * cache, preferences, the notification manager's shadow and started activities. The push listener
 * and the default exception handler are put back in finally blocks so later tests find them as
 * expected.
 */
package appflow

import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.webkit.WebView
import appflow.push_notification.Notification
import com.brarinix.rc.domain.LauncherMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selbelia.AppConfigManager
import com.selbelia.AppTokenLoader
import com.selbelia.Appflow
import com.selbelia.AppflowFacade
import com.selbelia.AppflowThreads
import com.selbelia.AttributionManager
import com.selbelia.ConfigException
import com.selbelia.EventCacheTable
import com.selbelia.EventDatabase
import com.selbelia.EventResult
import com.selbelia.EventSdk
import com.selbelia.JsonObjectParceler
import com.selbelia.PerformanceTracker
import com.selbelia.PreferenceStore
import com.selbelia.PushNotificationManager
import com.selbelia.R
import com.selbelia.page.inappmsg.InAppMsgActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J28–J33: the SDK's start, events, crash reports, attribution, remote config and push. */
@RunWith(RobolectricTestRunner::class)
class AppflowSdkTest : AppflowTestSupport() {

    @Test
    fun start_readsTheTokenAndReportsInitFinished() {
        // Checked before startServer or startSdk, so the context must come from the Application's
        // own start.
        assertSame(app, Appflow.appContext) // the Application started the SDK
        startServer()
        startSdk()
        // The backslash keeps the dollar sign literal; a user who never signed in gets an id with
        // this prefix.
        assertTrue(AppflowFacade.userId.startsWith("\$AppflowAnonymous:"))
        // The package name doubles as the app id.
        assertEquals(app.packageName, AppflowFacade.appId)
        // the app's own first open and start reach the server with the token from the assets
        waitFor("ev_app_start") { "ev_app_start" in server!!.eventNames() }
    }

    @Test
    fun tokenFile_ofAnotherApp_isRefused() {
        // Only the package name differs from the real application, so the asset token is read as
        // shipped but matches another package, and loading it throws.
        val otherApp = object : ContextWrapper(app) {
            override fun getPackageName() = "com.other.app"
        }
        assertThrows(ConfigException::class.java) { AppTokenLoader.initFromAssets(otherApp) {} }
    }

    @Test
    fun event_isSent_orCachedWhileTheServerIsDown_andResentOnceItIsBack() {
        startServer()
        startSdk()
        AppflowFacade.logEventWithMap("j29_sent", hashMapOf("k" to "v"))
        // The params map is expected on the server as its JSON text.
        waitFor("j29_sent") { server!!.events.any { it.event.name == "j29_sent" && it.event.params == "{\"k\":\"v\"}" } }

        stopServer()
        // With the server down the event cannot be sent, so it must land in the local event store.
        AppflowFacade.logEventWithMap("j29_offline", hashMapOf("plan" to "gold"))
        val cache = EventDatabase.getInstance(app).eventStore
        waitFor("cached") { cache.all.any { it.name == "j29_offline" } }

        // Restarting the server alone does not resend the cache; the loop below starts that.
        startServer()
        // the next event that goes out (once the channel has reconnected) starts the retry pass
        waitFor("back online") { AppflowFacade.logEvent("j29_back"); Thread.sleep(200); "j29_back" in server!!.eventNames() }
        // The resent event's params are found in its value field, as this check reads them.
        waitFor("resent with its params") { server!!.events.any { it.event.name == "j29_offline" && it.event.value == "{\"plan\":\"gold\"}" } }
        waitFor("removed from the cache") { cache.all.none { it.name == "j29_offline" } }
        // A lookup by id "0" in the cache table finds nothing once the resend is done.
        assertNull(EventCacheTable.queryEvent(EventDatabase.getInstance(app), "0"))

        // the SDK's own call timings go out once, not again with every later batch
        PerformanceTracker.addPerformanceInfo(EventResult("Eventd.FireEvent", 0, 5))
        // Sending empties the list, so the same timing is not sent again.
        PerformanceTracker.sendPerformanceInfo()
        assertTrue(PerformanceTracker.performanceInfos.isEmpty())
    }

    @Test
    fun aCallbackIsRemovedBeforeAnyTask_andAJsonObjectParcelsAsItsText() {
        // Puts the thread helper back to its state before init, with no pool, so removeCallback
        // runs with nothing created yet and must not throw.
        AppflowThreads.initialized = false
        AppflowThreads.asyncPool = null
        AppflowThreads.removeCallback {}

        val parcel = Parcel.obtain()
        with(JsonObjectParceler) { JSONObject().put("k", "v").write(parcel, 0) }
        // Rewinds the parcel so create reads from where write began.
        parcel.setDataPosition(0)
        assertEquals("{\"k\":\"v\"}", JsonObjectParceler.create(parcel).toString())
        parcel.recycle()
    }

    @Test
    fun uncaughtException_sendsACrashEvent_andStillRunsThePreviousHandler() {
        startServer()
        startSdk()
        // Saved so the finally block can restore the test runner's handler.
        val original = Thread.getDefaultUncaughtExceptionHandler()
        var previousRan = false
        // Installed before the SDK's handler, so the SDK finds it as the previous one and must
        // chain to it.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> previousRan = true }
        try {
            EventSdk.installCrashHandler()
            // The thread dies of the uncaught exception, which goes to the default handler; join
            // waits at most 10 s for that.
            val crashing = Thread { throw IllegalStateException("j30 boom") }
            crashing.start()
            crashing.join(10_000)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
        // single fails if the crash event is missing or was sent twice.
        val crash = server!!.events.single { it.event.name == "fatal_crash" && it.event.value.contains("j30 boom") }
        // The crash carries the same device id the SDK reports elsewhere.
        assertEquals(AppflowFacade.deviceId, crash.extInfo.deviceId)
        assertTrue(previousRan)
    }

    @Test
    fun attribution_reachesTheServer() {
        startServer()
        startSdk()
        // The source name and the map go in; the third argument is null here.
        AppflowFacade.setAttribution(mapOf("campaign" to "spring"), "adjust", null)
        waitFor("attribution") { server!!.attributions.isNotEmpty() }
        val report = server!!.attributions.single()
        assertEquals("adjust", report.attribution)
        // The map arrives as its JSON text in the report's date field.
        assertEquals("{\"campaign\":\"spring\"}", report.date)
        assertEquals(AppflowFacade.userId, report.userId)
    }

    @Test
    fun referrer_withAParameterWithoutValue_isStillParsed() {
        // A parameter with no equals sign becomes a key with an empty value, and the parameters
        // keep their order.
        assertEquals("{\"utm_source\":\"ads\",\"flag\":\"\"}", AttributionManager.parseReferrer("utm_source=ads&flag"))
    }

    @Test
    fun remoteConfig_reachesAListenerOnce_onTheMainThread() {
        startServer()
        startSdk()
        val answers = mutableListOf<List<String>>()
        AppflowFacade.registerListener(object : AppConfigManager.ConfigListener {
            override fun onConfigLoaded(welcomePage: String?, paywallPage: String?, productIdsList: List<String>) {
                // waitFor runs the main looper, where the callback must be delivered; a call on
                // any other thread fails here.
                assertTrue(Looper.myLooper() == Looper.getMainLooper())
                assertEquals(server!!.appConfig.paywallPage, paywallPage)
                answers += productIdsList
            }

            // Any config error fails the test at once.
            override fun onConfigError(t: Throwable) = throw AssertionError(t)
        })
        // Waits for both the callback and the stored welcome page, which need not arrive together.
        waitFor("config") { answers.isNotEmpty() && PreferenceStore.getString(AppConfigManager.welcomePageKey, null) != null }
        // One inner list means the listener ran exactly once, with the product ids in this order.
        assertEquals(listOf(listOf("gold_monthly", "silver_monthly")), answers)
        assertEquals(server!!.appConfig.welcomePage, PreferenceStore.getString(AppConfigManager.welcomePageKey, null))
    }

    @Test
    fun push_tokenIsUploaded_inAppMessageIsShown_otherMessagesReachTheApp() {
        val server = startServer()
        startSdk()
        // The message is stored on the server before the push arrives; the push carries only its
        // id, yet its HTML is shown below.
        server.inAppMessages["m1"] = Notification.InAppMessage.newBuilder().setId("m1").setHtml("<p>j33 offer</p>").build()
        val received = mutableListOf<Pair<String?, Boolean>>()
        PushNotificationManager.setFirebaseListener(object : Appflow.FirebaseMsgListener {
            override fun onNewToken(token: String) {}
            override fun onMessageReceived(remoteMessage: RemoteMessage, inAppMsg: Boolean) {
                received += remoteMessage.data["appflow_id"] to inAppMsg
            }
        })
        try {
            // the app's declared FCM service hands each push and token to Appflow (FirebaseMsgService)
            Appflow.onNewToken("fcm-j33")
            // The token is stored on the server under this device's id.
            waitFor("token") { server.deviceTokens[AppflowFacade.deviceId] == "fcm-j33" }

            // the app's messaging service posts what Appflow does not show itself
            val service = Robolectric.setupService(LauncherMessagingService::class.java)
            val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
            // An in-app push opens a page instead of posting a notification.
            service.onMessageReceived(push("m1", "ALERT_TYPE_IN_APP"))
            var started: Intent? = null
            // Robolectric does not launch started activities; the intent is captured here and the
            // activity is built from it below.
            waitFor("in-app page") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
            assertEquals(InAppMsgActivity::class.java.name, started!!.component!!.className)
            val page = Robolectric.buildActivity(InAppMsgActivity::class.java, started).setup().get()
            // The page's HTML is read from the WebView shadow's last loadDataWithBaseURL call.
            val html = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
            assertEquals("<p>j33 offer</p>", html)

            // The in-app push posted no notification.
            assertTrue(shown.allNotifications.isEmpty())
            // A notification-type push carries its title and body in the gcm.notification keys and
            // is posted as a system notification.
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("appflow_id", "m2"); putString("appflow_alert_type", "ALERT_TYPE_NOTIFICATION")
                putString("gcm.notification.title", "Offre"); putString("gcm.notification.body", "j33 -50 %")
            }))
            assertEquals("Offre", shown.allNotifications.single().extras.getString(android.app.Notification.EXTRA_TITLE))
            // A push without the SDK's keys is not handled by it, so onMessageReceived returns
            // false.
            assertFalse(Appflow.onMessageReceived(RemoteMessage.Builder("app").addData("videoToken", "t").build()))
            waitFor("app listener") { received.size == 2 }
            // The app listener hears both SDK pushes, flagged as in-app or not, and never the
            // unhandled one.
            assertEquals(listOf("m1" to true, "m2" to false), received)
        } finally {
            // The listener is held by PushNotificationManager itself, so it is cleared even when
            // an assertion fails.
            PushNotificationManager.clearFirebaseListener()
        }
    }

    /**
     * Builds a push holding only the id and alert type keys.
     */
    private fun push(id: String, type: String) =
        RemoteMessage.Builder("appflow").addData("appflow_id", id).addData("appflow_alert_type", type).build()
}
