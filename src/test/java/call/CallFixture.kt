package call

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.calls.PemFunctionsRepository
import app.calls.PemRequestType
import app.settings.PreferencesHolder
import auth.model.Result
import com.amplitude.android.Amplitude
import com.brarinix.pem.ui.inncoming.PemActivity
import com.brarinix.pem.video.screencapturer.ScreenCaptureService
import com.brarinix.rc.StandInUsers
import com.google.firebase.FirebaseStandIn
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.twilio.video.VideoStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Paul (A) and Léa (B), friends of the stand-in, both signed in on this one device at some time. */
object CallFixture {
    const val A_MAIL = "paul@example.com"
    const val B_MAIL = "lea@example.com"
    lateinit var a: String
    lateinit var b: String
    private val started = mutableListOf<Intent>()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun setUp() {
        FirebaseStandIn.reset()
        VideoStandIn.reset()
        started.clear()
        PreferencesHolder.preferences.edit().clear().putBoolean("first_launch", false).commit()
        a = StandInUsers.create(A_MAIL, "Paul", "Durand", "+33611111111")
        b = StandInUsers.create(B_MAIL, "Léa", "Ami", "+33622222222")
        StandInUsers.signIn(B_MAIL)
        StandInUsers.call("V3_addFriend", "+33611111111")
        StandInUsers.signIn(A_MAIL)
        StandInUsers.call("V3_confirmFriendRequest", b)
        // As the app does at sign-in: this device's token in each user's document.
        val token = StandInUsers.await(FirebaseMessaging.getInstance().token)
        for (uid in listOf(a, b)) {
            StandInUsers.await(FirebaseFirestore.getInstance().document("users/$uid").update("tokenFCM", FieldValue.arrayUnion(token)))
        }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Amplitude processes events on its own threads, which may outlive this test's Android.
        GlobalContext.get().get<Amplitude>().configuration.optOut = true
    }

    /** A asks B for help: A's video token; the incoming-call push reaches B's service on idle. */
    fun aCallsB(): String {
        StandInUsers.signIn(A_MAIL)
        val result = runBlocking { GlobalContext.get().get<PemFunctionsRepository>().launchRoomCall(PemRequestType.HELP, b) }
        return (result as Result.Success).data!!
    }

    /** Every activity started so far (kept across calls), oldest first. */
    fun startedActivities(): List<Intent> {
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
        return started
    }

    fun startedCallScreen(action: String?): Intent = startedActivities().last {
        it.component?.className == PemActivity::class.java.name && it.action == action
    }

    /** The call screen B's device shows for the incoming-call push. */
    fun incomingScreen(): ActivityController<PemActivity> {
        eventually { startedActivities().any { it.hasExtra("video_token") && it.action == null } }
        return Robolectric.buildActivity(PemActivity::class.java, startedCallScreen(null)).setup()
    }

    /** Lets Android bind the screen-capture service when ScreenCaptureManager asks. */
    fun bindableCaptureService() {
        val service = Robolectric.buildService(ScreenCaptureService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ScreenCaptureService::class.java), service.onBind(null))
    }

    /** Runs the main looper (and its frames) until [condition] holds; background calls (IO) get time to finish. */
    fun eventually(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition never met")
    }
}
