/*
 * Runs the call journey end to end under Robolectric, checking the composed screens through
 * Compose finders and the ringing through the shadow NotificationManager. Each test starts from
 * CallFixture.setUp and signs in as one side through StandInUsers. It then either clicks through
 * the UI, builds PemActivity controllers from intents, or sends call-sync callables and FCM
 * messages. Effects meant for another device are read from the intents the app started, through
 * startedActivities() and startedCallScreen(action). Those intents are then handed to the other
 * screen with newIntent, so that screen reacts as a real device would. The ringing notification,
 * found by a fixed tag and id, is the shared signal for whether a call still rings.
 */
package call

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.calls.CallRepository
import app.di2.PemNotificationManager
import auth.model.SimpleUser
import call.CallFixture.A_MAIL
import call.CallFixture.B_MAIL
import call.CallFixture.a
import call.CallFixture.app
import call.CallFixture.b
import call.CallFixture.eventually
import call.CallFixture.startedActivities
import call.CallFixture.startedCallScreen
import com.brarinix.pem.ui.inncoming.PemActivity
import com.brarinix.pem.ui.inncoming.createEmitIntent
import com.brarinix.pem.ui.inncoming.createRoomActionIntent
import com.brarinix.rc.R
import com.brarinix.rc.StandInUsers
import com.brarinix.rc.domain.LauncherMessagingService
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.firebase.functions.CallableServer
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Asking for help, the incoming call, accept or decline, call-sync pushes, the permissions (J17–J21). */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {
    /**
     * The rule launches no activity of its own, so each test's scenario or controller supplies the
     * composition that the finders search.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This is null once the ringing is cancelled: the tests assert null after an accept or decline
     * and read its category while it rings.
     */
    private val ringing: Notification?
        get() = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(PemNotificationManager.VIDEO_HELP_TAG, PemNotificationManager.VIDEO_HELP_NOTIFICATION_ID)

    /**
     * Resolves a video token to its room through the CallRepository held by Koin, so two different
     * tokens can be compared by the room they grant.
     */
    private fun roomOf(token: String) = GlobalContext.get().get<CallRepository>().roomNameFor(token)

    /**
     * This check does not assert, so it can be polled inside waitUntil and eventually, where
     * assertExists would throw on the first poll.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Runs before every test, so each one starts from the fixture's fresh state rather than from
     * the previous test's calls.
     */
    @Before
    fun setUp() = CallFixture.setUp()

    @Test
    fun askingAFriendForHelpOpensTheCallScreenAndRingsTheFriend() {
        StandInUsers.signIn(A_MAIL)
        // The scenario closes when use ends, so the intent checks after the block read what was
        // recorded while it ran.
        ActivityScenario.launch(MainRCActivity::class.java).use {
            // Waits up to 5 s for the friend's name, which shows the friends data has reached the
            // screen before the help button is clicked.
            compose.waitUntil(5_000) { shows("Léa Ami") }
            compose.onNodeWithContentDescription("Demander de l'aide à un proche").performClick()
            // The EMIT intent opens the caller's own call screen; it is started asynchronously,
            // hence the polling.
            eventually { startedActivities().any { it.action == "EMIT" } }
            // The help button is still present after the call screen starts.
            compose.onNodeWithContentDescription("Demander de l'aide à un proche").assertExists()
        }
        // The caller's screen carries the callee as its user and the callee's incoming screen
        // carries the caller. Both tokens must resolve to the same room for the two sides to meet.
        val emit = startedCallScreen("EMIT")
        assertEquals(b, emit.getParcelableExtra<SimpleUser>("user")!!.uid)
        val incoming = CallFixture.incomingScreen().intent
        assertEquals(a, incoming.getParcelableExtra<SimpleUser>("user")!!.uid)
        assertEquals(roomOf(emit.getStringExtra("video_token")!!), roomOf(incoming.getStringExtra("video_token")!!))
    }

    @Test
    fun aFailedCallStopsTheSpinner() {
        // Set by the handler, so the wait can tell that the failing request was really made and
        // not just that the button is still shown from before it.
        var asked = false
        // Replaces the server side of V2_launchRoomCall with one that always fails as UNAVAILABLE.
        CallableServer.register("V2_launchRoomCall") {
            asked = true
            throw FirebaseFunctionsException("down", FirebaseFunctionsException.Code.UNAVAILABLE, null)
        }
        StandInUsers.signIn(A_MAIL)
        ActivityScenario.launch(MainRCActivity::class.java).use {
            compose.waitUntil(5_000) { shows("Léa Ami") }
            compose.onNodeWithContentDescription("Demander de l'aide à un proche").performClick()
            // Both conditions must hold together: the request failed and the help button is shown
            // again.
            eventually { asked && compose.onAllNodesWithContentDescription("Demander de l'aide à un proche").fetchSemanticsNodes().isNotEmpty() }
        }
        // A failed launch must never open the caller's call screen.
        assertTrue(startedActivities().none { it.action == "EMIT" })
    }

    @Test
    fun anIncomingCallRingsAndShowsTheCallerWithAcceptAndDecline() {
        // Only the callee's side is built here; the caller's screen is not needed to check the
        // ringing.
        CallFixture.aCallsB()
        CallFixture.incomingScreen()
        compose.onNodeWithText("Paul Durand").assertExists()
        compose.onNodeWithText("Accepter").assertExists()
        compose.onNodeWithText("Refuser").assertExists()
        // The ringing must be posted as a call-category notification, not only as a screen.
        assertEquals(Notification.CATEGORY_CALL, ringing!!.category)
    }

    @Test
    fun onAndroid12TheCallRingsWithoutTheNotificationRightOfAndroid13() {
        // Saved so the finally block restores the real SDK level for the tests that follow in the
        // same process.
        val sdk = Build.VERSION.SDK_INT
        // POST_NOTIFICATIONS only exists from API 33. Denying it while faking API 31 checks that
        // the ringing below 33 does not depend on that runtime permission.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // SDK_INT is a static final field, so it can only be changed by reflection.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 31)
        try {
            CallFixture.aCallsB()
            CallFixture.incomingScreen()
            assertEquals(Notification.CATEGORY_CALL, ringing!!.category)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun acceptOrDeclineWithoutAVideoTokenCrashesNothing() {
        // A crash on a background thread does not fail a Robolectric test by itself, so such
        // crashes are collected through the default handler instead.
        val crashes = mutableListOf<Throwable>()
        val original = Thread.getDefaultUncaughtExceptionHandler()
        // The list is synchronized because the handler may be called from several threads at once.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            for (action in listOf("ACCEPT", "DECLINE")) {
                // No video_token extra is put on the intent, which is the case under test.
                val intent = Intent(app, PemActivity::class.java).setAction(action).putExtra("user", SimpleUser(a, "Paul Durand", null))
                Robolectric.buildActivity(PemActivity::class.java, intent).setup()
            }
            // Gives background work started by the two activities time to fail before the original
            // handler is put back.
            Thread.sleep(500)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
        // Comparing against an empty list prints every collected throwable in the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun declineStopsTheRingingAndClosesBothScreens() {
        // The returned token is the caller's, used here to build the caller's EMIT screen in this
        // same process.
        val aToken = CallFixture.aCallsB()
        val aScreen = Robolectric.buildActivity(
            com.brarinix.pem.ui.inncoming.PemActivity::class.java,
            createEmitIntent(aToken, SimpleUser(b, "Léa Ami", null), app),
        ).setup()
        val bScreen = CallFixture.incomingScreen()
        // Signed in as the callee before clicking, since the decline is sent as whoever is signed
        // in.
        StandInUsers.signIn(B_MAIL)
        compose.onNodeWithText("Refuser").performClick()
        // Declining closes the callee's screen at once and cancels the ringing.
        assertTrue(bScreen.get().isFinishing)
        assertNull(ringing)
        // The DECLINED intent is what the caller's device would receive; here it is only recorded
        // as started.
        eventually { startedActivities().any { it.action == "DECLINED" } }
        // The caller's screen stays open until that intent is actually delivered to it.
        assertFalse(aScreen.get().isFinishing)
        aScreen.newIntent(startedCallScreen("DECLINED"))
        assertTrue(aScreen.get().isFinishing)
    }

    @Test
    fun callSyncPushesCloseOnlyTheScreenOfTheirRoom() {
        CallFixture.aCallsB()
        val bScreen = CallFixture.incomingScreen()
        // The room of the callee's token, which the sync push below must name for this screen to
        // react.
        val room = roomOf(bScreen.intent.getStringExtra("video_token")!!)
        // A LEAVE for another room must be ignored by this screen.
        bScreen.newIntent(createRoomActionIntent("room-other", "LEAVE", app))
        assertFalse(bScreen.get().isFinishing)
        // B accepts on another of its devices: this one stops ringing and closes its call screen.
        StandInUsers.signIn(B_MAIL)
        // The call-sync payload that another of B's devices sends after accepting. Its tokenFcm
        // differs from this device's, so this device is not the sender.
        val sync = JSONObject().put("action", "ACCEPT").put("callType", "HELP").put("roomId", room)
            .put("tokenFcm", "tablet-token").put("otherParticipantUid", a)
        StandInUsers.call("V2_callSync", sync.toString())
        // The push reaches this device as an ACCEPTED_ON_OTHER_DEVICE call-screen intent and
        // cancels the ringing.
        eventually { startedActivities().any { it.action == "ACCEPTED_ON_OTHER_DEVICE" } }
        assertNull(ringing)
        // Delivering that intent to the call screen closes it.
        bScreen.newIntent(startedCallScreen("ACCEPTED_ON_OTHER_DEVICE"))
        assertTrue(bScreen.get().isFinishing)
        // A call this user's plan may not answer: the not-premium notification.
        Robolectric.setupService(LauncherMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app")
            .addData("action", "NOT_PREMIUM").addData("roomId", room).addData("callType", "HELP").build())
        // The not-premium notification is posted under its own tag and id, separate from the
        // ringing.
        val notPremium = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(PemNotificationManager.NOT_PREMIUM_TAG, PemNotificationManager.NOT_PREMIUM_NOTIFICATION_ID)
        assertEquals("Appel reçu", notPremium.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun acceptingStopsTheRingingThenAsksEachPermissionInOrder() {
        // Accepting asks the rights one at a time, each rationale shown only after the previous
        // one is settled: microphone, accessibility, overlay, then screen capture.
        CallFixture.aCallsB()
        val activity = CallFixture.incomingScreen().get()
        StandInUsers.signIn(B_MAIL)
        compose.onNodeWithText("Accepter").performClick()
        assertNull(ringing)

        compose.onNodeWithText(app.getString(R.string.microphone_rationale)).assertExists()
        compose.onNodeWithText("Autoriser").performClick()
        // Robolectric shows no system dialog, so the recorded request is answered by hand; it must
        // ask for RECORD_AUDIO alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        // The permission is granted before the result is sent, so a later permission check agrees
        // with the result.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        compose.onNodeWithText(app.getString(R.string.accessibility_rationale)).assertExists()
        compose.onNodeWithText("Autoriser").performClick()
        // Accessibility cannot be requested at runtime, so the app shows a toast and opens the
        // accessibility settings instead.
        assertEquals(app.getString(R.string.accessibility_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(startedActivities().any { it.action == Settings.ACTION_ACCESSIBILITY_SETTINGS })

        compose.onNodeWithText(app.getString(R.string.overlay_rationale)).assertExists()
        compose.onNodeWithText("Autoriser").performClick()
        // The overlay right is asked through a settings screen started for a result.
        // canDrawOverlays is set to true before that result comes back, so the check that follows
        // sees the right as given.
        val overlay = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null)

        // The screen-capture rationale comes last; CallRoomTest covers consenting to it.
        compose.onNodeWithText(app.getString(R.string.screen_rationale)).assertExists()
    }
}
