/*
 * Exercises the connected part of a call: screen-capture consent, the Twilio room on both sides,
 * the touch-input data track, the floating overlay service and hanging up. Each test starts with
 * every right except screen capture already granted and with a bindable capture service. The call
 * screen therefore goes straight to the screen rationale, which consentToScreenCapture answers.
 * One side of a call is driven through the UI, while the other side is often started directly
 * through CallRepository.startCall. Results are checked on the Room objects, the capture manager's
 * binding state, started and stopped services and toasts. The overlay's Compose tree lives in a
 * service window, so it is searched through its own semantics owner and its frames are advanced
 * with the rule's main clock.
 */
package call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.call.CallType
import app.calls.CallRepository
import app.calls.PemFunctionsRepository
import app.calls.PemRequestType
import app.di2.NotificationType
import auth.model.SimpleUser
import call.CallFixture.A_MAIL
import call.CallFixture.B_MAIL
import call.CallFixture.a
import call.CallFixture.app
import call.CallFixture.b
import call.CallFixture.eventually
import call.CallFixture.startedActivities
import com.brarinix.clickreproduction.TouchInputEvent
import com.brarinix.pem.ui.inncoming.PemActivity
import com.brarinix.pem.ui.inncoming.PemViewModel
import com.brarinix.pem.ui.inncoming.createEmitIntent
import com.brarinix.pem.ui.inncoming.createRoomActionIntent
import com.brarinix.pem.ui.overlay.videocall.PemOverlayService
import com.brarinix.pem.video.screencapturer.ScreenCaptureService
import com.brarinix.pem.video.screencapturer.ScreenCaptureManager
import com.brarinix.rc.R
import com.brarinix.rc.StandInUsers
import com.twilio.video.Room
import com.twilio.video.ScreenCapturer
import com.twilio.video.ktx.createLocalVideoTrack
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

/** Screen share and room, the call overlay (J22–J23). */
@RunWith(RobolectricTestRunner::class)
class CallRoomTest {
    /**
     * The rule launches no activity, so the finders search whatever activity or window each test
     * brings up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so every use fetches the repository from the current Koin context instead of
     * holding one from before setUp.
     */
    private val repository get() = GlobalContext.get().get<CallRepository>()

    @Before
    fun setUp() {
        // The fixture reset comes first, so the grants below apply to the fresh state.
        CallFixture.setUp()
        // Every right but the screen capture is already granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Turns accessibility on through the secure setting, 1 meaning enabled.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        // Reports the overlay right as granted, so no overlay rationale is shown.
        ShadowSettings.setCanDrawOverlays(true)
        // Makes the capture service bindable, so a consented capture can reach the
        // START_FOREGROUND state.
        CallFixture.bindableCaptureService()
    }

    /** Grants the screen capture that the call screen asks for. */
    private fun consentToScreenCapture(activity: Activity) {
        // Asserts the screen rationale first, so a call stuck on any other step fails here.
        compose.onNodeWithText(app.getString(R.string.screen_rationale)).assertExists()
        compose.onNodeWithText("Autoriser").performClick()
        // Answers the capture request the activity launched with RESULT_OK and an empty data
        // intent.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
    }

    /**
     * This check does not assert, so it can be polled inside eventually.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    // The overlay window is no activity's: its semantics are read from its own root, its frames
    // come from the rule's clock.
    private fun PemOverlayService.node(text: String) = (overlayView.getChildAt(0) as RootForTest).semanticsOwner
        .getAllSemanticsNodes(mergingEnabled = true).firstOrNull { text in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    @Test
    fun theAcceptedCallSharesTheScreenIntoTheRoomAndCarriesTouchInputs() {
        // A's side joins the room directly through the repository, using the token aCallsB returns
        // and b as the other participant.
        val aCall = repository.startCall(CallType.AudioCall, CallFixture.aCallsB(), null, true, "Léa Ami", b)
        val activity = CallFixture.incomingScreen().get()
        StandInUsers.signIn(B_MAIL)
        compose.onNodeWithText("Accepter").performClick()
        consentToScreenCapture(activity)
        // Polls until the overlay subtitle is shown after the consent.
        eventually { shows(app.getString(R.string.overlay_subtitle)) }
        // Drains the recorded service starts in order; the overlay service must be among them.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component!!.className == PemOverlayService::class.java.name })

        // Seen from A's room, B must be the single remote participant, and A must be subscribed to
        // B's single video track.
        val seenByA = aCall.room.remoteParticipants.single()
        assertEquals(b, seenByA.identity)
        assertTrue(seenByA.remoteVideoTracks.single().isTrackSubscribed)

        // Events are collected on a MainScope, so they run on the main looper that idle() drains.
        // The scope is cancelled afterwards so the collection ends with the test.
        val received = mutableListOf<TouchInputEvent>()
        val scope = MainScope()
        repository.currentCall.value!!.touchInputs.onEach { received += it }.launchIn(scope)
        // A well-formed touch event followed by a message that is not JSON. The second must be
        // dropped, so exactly one event with x = 10.5 arrives.
        aCall.dataTrack!!.send("""{"eventType":1,"widgetXSize":1080.0,"event":{"action":0,"x":10.5,"y":20.0,"time":5}}""")
        aCall.dataTrack!!.send("not a touch input")
        StandInUsers.idle()
        scope.cancel()
        assertEquals(10.5, received.single().event!!.x, 0.0)

        // A shares its screen later on: B's side takes the new track in.
        aCall.room.localParticipant!!.publishTrack(createLocalVideoTrack(app, true, ScreenCapturer(app, Activity.RESULT_OK, Intent(), null))!!)
        // B's current call must take in A's screen track, published after the call began.
        eventually { repository.currentCall.value!!.room.remoteParticipants.single().remoteVideoTracks.any { it.isTrackSubscribed } }
    }

    @Test
    fun theOtherSidesLeaveEndsTheCallHereAndTheNextCallConnects() {
        // The capture manager from Koin, whose binding state shows whether a capture is running.
        val capture = GlobalContext.get().get<ScreenCaptureManager>()
        /** A asks B for help, B accepts and shares the screen: A's call and B's call screen. */
        fun helpCall(): Pair<CallRepository.Call, ActivityController<PemActivity>> {
            // Counts ringing intents, which are call-screen starts that carry a token but have no
            // action.
            fun rings() = startedActivities().count { it.hasExtra("video_token") && it.action == null }
            // The baseline is taken before the call, so the second helpCall waits for a new ring
            // rather than counting the first one.
            val rung = rings()
            val aCall = repository.startCall(CallType.AudioCall, CallFixture.aCallsB(), null, true, "Léa Ami", b)
            eventually { rings() > rung }
            val screen = CallFixture.incomingScreen()
            StandInUsers.signIn(B_MAIL)
            compose.onNodeWithText("Accepter").performClick()
            consentToScreenCapture(screen.get())
            // Waits for both the overlay text and the capture manager reaching START_FOREGROUND
            // before the call counts as set up.
            eventually { shows(app.getString(R.string.overlay_subtitle)) && capture.bindingState.value == ScreenCaptureManager.BindingState.START_FOREGROUND }
            return aCall to screen
        }
        val (aCall, screen) = helpCall()
        // B's call as the repository holds it, read before the hang-up so its room can be checked
        // afterwards.
        val bCall = repository.currentCall.value!!
        // The overlay service is built by hand with flags 0 and start id 1, so its view can be
        // searched and its self-stop observed.
        val overlay = Robolectric.buildService(PemOverlayService::class.java).create().startCommand(0, 1).get()
        // Each poll advances one frame, since the service window only composes as the rule's clock
        // moves.
        eventually { compose.mainClock.advanceTimeByFrame(); overlay.node("Aide à distance avec Paul Durand") != null }
        // A LEAVE for another room must leave B's room connected.
        screen.newIntent(createRoomActionIntent("room-other", "LEAVE", app))
        assertEquals(Room.State.CONNECTED, bCall.room.state)

        // A hangs up: its room ends and its call-sync LEAVE reaches B's call screen, which closes.
        StandInUsers.signIn(A_MAIL)
        aCall.disconnect()
        runBlocking {
            GlobalContext.get().get<PemFunctionsRepository>().launchCallSync(NotificationType.LEAVE, PemRequestType.HELP, bCall.roomName, b, "")
        }
        // The LEAVE reaches this device as a started call-screen intent, which is then delivered
        // to B's screen.
        eventually { startedActivities().any { it.action == "LEAVE" } }
        screen.newIntent(CallFixture.startedCallScreen("LEAVE"))
        assertTrue(screen.get().isFinishing)
        // Takes the finished screen through pause, stop and destroy, then advances frames until
        // the overlay service stops itself.
        screen.pause().stop().destroy()
        eventually { compose.mainClock.advanceTimeByFrame(); shadowOf(overlay).isStoppedBySelf }
        // After the end, B's room is disconnected, the end-of-call toast is shown and the capture
        // manager is back to IDLE, ready for a new capture.
        assertEquals(Room.State.DISCONNECTED, bCall.room.state)
        assertEquals("L'appel est terminé", ShadowToast.getTextOfLatestToast())
        assertEquals(ScreenCaptureManager.BindingState.IDLE, capture.bindingState.value)

        // A second call runs the same steps. A subscribing to B's video shows the new call
        // connected without any connection error text.
        val (aCall2, _) = helpCall()
        eventually { aCall2.room.remoteParticipants.singleOrNull()?.remoteVideoTracks?.any { it.isTrackSubscribed } == true }
        assertFalse(shows("Impossible de ce connecter"))
    }

    @Test
    fun aWrongTokenShowsTheConnectionError() {
        // A token that is not valid makes the room connection fail once consent is given.
        val controller = Robolectric.buildActivity(PemActivity::class.java, createEmitIntent("not-a-token", SimpleUser(b, "Léa Ami", null), app)).setup()
        consentToScreenCapture(controller.get())
        eventually { shows("Impossible de ce connecter") }
    }

    @Test
    fun aSecondConsentAfterACaptureErrorConnectsOnceAndARecheckKeepsTheCapture() {
        val token = CallFixture.aCallsB()
        val screen = Robolectric.buildActivity(PemActivity::class.java, createEmitIntent(token, SimpleUser(b, "Léa Ami", null), app)).setup().get()
        // The view model bound to this screen, whose capture listener and recheck are driven
        // directly below.
        val viewModel = screen.getViewModel<PemViewModel>()
        val capture = GlobalContext.get().get<ScreenCaptureManager>()
        val followed = mutableListOf<String>()
        // Records only the capture manager's "New binding state" log lines, so its transitions can
        // be counted.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("New binding state")) followed += message
            }
        }
        Timber.plant(tree)
        try {
            consentToScreenCapture(screen)
            eventually { capture.bindingState.value == ScreenCaptureManager.BindingState.START_FOREGROUND }
            // Reports a capture error the way the capturer would, which leads to a second consent.
            viewModel.captureListener.onScreenCaptureError("lost")
            // Cleared so that only the transitions after the second consent are counted.
            followed.clear()
            consentToScreenCapture(screen)
            eventually { capture.bindingState.value == ScreenCaptureManager.BindingState.START_FOREGROUND }
            // Drains the main looper, so a duplicate transition would already be logged before the
            // tree is removed.
            StandInUsers.idle()
        } finally {
            // Uprooted in finally, so a failed wait does not leave the tree collecting in later
            // tests.
            Timber.uproot(tree)
        }
        // Only the second consent's capture follows the service: one capturer, one room connection.
        assertEquals(1, followed.count { it.endsWith("START_FOREGROUND") })
        // Once the capture runs, a recheck of the rights asks for no screen consent again.
        with(viewModel) { screen.recheckPermissions() }
        // recheckPermissions is an Activity extension declared inside PemViewModel, hence the
        // with(viewModel) on the line above. Idling lets any rationale it would show reach the
        // screen.
        StandInUsers.idle()
        assertFalse(shows(app.getString(R.string.screen_rationale)))
    }

    @Test
    fun hangingUpEndsTheCallOnBothSides() {
        val aToken = CallFixture.aCallsB()
        // B's token is read from the extra of the incoming screen's intent.
        val bToken = CallFixture.incomingScreen().intent.getStringExtra("video_token")!!
        // Both sides start their calls directly through the same repository, each naming the
        // other's display name and uid.
        val aCall = repository.startCall(CallType.AudioCall, aToken, null, true, "Léa Ami", b)
        val bCall = repository.startCall(CallType.AudioCall, bToken, null, true, "Paul Durand", a)
        StandInUsers.signIn(B_MAIL)
        // Signed in as B before the overlay starts, so its hang-up is sent as B.
        val overlay = Robolectric.buildService(PemOverlayService::class.java).create().startCommand(0, 1).get()
        eventually { compose.mainClock.advanceTimeByFrame(); overlay.node("Aide à distance avec Paul Durand") != null }
        // The overlay subtitle is searched in the overlay's own tree, not in an activity.
        assertTrue(overlay.node(app.getString(R.string.overlay_subtitle)) != null)
        // The overlay window takes no test input, so the hang-up button's click action is invoked
        // from its semantics.
        overlay.node("Raccrocher")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // A's device gets the call-sync LEAVE; the overlay toasts and stops.
        eventually { compose.mainClock.advanceTimeByFrame(); startedActivities().any { it.action == "LEAVE" } && shadowOf(overlay).isStoppedBySelf }
        // B's room is disconnected, A no longer sees any remote participant, the end toast is
        // shown and the capture service is the next one stopped.
        assertEquals(Room.State.DISCONNECTED, bCall.room.state)
        assertTrue(aCall.room.remoteParticipants.isEmpty())
        assertEquals("L'appel est terminé", ShadowToast.getTextOfLatestToast())
        assertEquals(ScreenCaptureService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
