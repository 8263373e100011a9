/*
 * Checks assorted helpers: CrashGuard, ParallelMapper.mapAll, file-name filters, deferred
 * runnables, a touch listener, the access-token user-info callback, ProgressOutputStream and
 * AppCallHandler. Each test builds its own inputs and checks what the helper reports back through
 * callbacks or its fields. CrashGuard keeps global state, so tearDown disables and resets it after
 * every test. The progress test also flips a private FacebookSdk flag and restores it in a finally
 * block.
 */
package miscparts

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.facebook.AccessToken
import app.facebook.AccessTokenUserInfoCallback
import app.facebook.ProgressOutputStream
import app.sharing.appcall.AppCallHandler
import app.sharing.appcall.ShareCameraEffectAction
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.AppCall
import crash.CrashGuard
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.functional.ActiveSessionFilter
import util.functional.DeferredRunnable
import util.functional.DeferredTasks
import util.functional.FinalizedSessionFilter
import util.functional.ParallelMapper
import util.functional.ReportFileFilter
import util.functional.ViewTouchListener

@RunWith(RobolectricTestRunner::class)
class FacebookPartsTest {
    @After
    fun tearDown() {
        CrashGuard.disable()
        CrashGuard.reset()
    }

    @Test
    fun crashGuardShieldsObjectsOnlyWhileEnabled() {
        val early = Any()
        val late = Any()
        // A report before enable() does not shield its object; after enable() it does, and clear()
        // removes the shield again.
        CrashGuard.reportException(IllegalStateException("early"), early)
        assertFalse(CrashGuard.isShielded(early))
        CrashGuard.enable()
        CrashGuard.reportException(IllegalStateException("late"), late)
        assertTrue(CrashGuard.isShielded(late))
        CrashGuard.clear()
        assertFalse(CrashGuard.isShielded(late))
        // Rethrower wraps a checked exception in a RuntimeException and keeps it as the cause.
        val thrown = assertThrows(RuntimeException::class.java) { CrashGuard.Rethrower(Exception("checked")).run() }
        assertEquals("checked", thrown.cause!!.message)
    }

    @Test
    fun mapAllWritesEveryValueBackAndReportsOneOutcome() {
        val data = linkedMapOf<String, Any?>("a" to 1, "b" to 2, "c" to 3)
        val source = object : ParallelMapper.Source<String> {
            override fun iterator() = data.keys.iterator()
            override fun get(key: String) = data[key]
            override fun put(key: String, value: Any?, callback: ParallelMapper.ErrorCallback) {
                data[key] = value
            }
        }
        val events = mutableListOf<String>()
        val callback = object : ParallelMapper.CompletionCallback {
            override fun onComplete() {
                events += "done"
            }

            override fun onError(exception: FacebookException) {
                events += "error ${exception.message}"
            }
        }
        // The mapper answers synchronously, so each value times ten is written back through put,
        // and one completion follows the third answer.
        ParallelMapper.mapAll(source, { value, cb -> cb.onSuccess(value as Int * 10) }, callback)
        assertEquals(mapOf("a" to 10, "b" to 20, "c" to 30), data)
        assertEquals(listOf("done"), events)

        // Answers that come later: one error, then nothing more is reported.
        events.clear()
        val pending = mutableListOf<ParallelMapper.ValueCallback>()
        // The callbacks are only stored, so nothing is reported until they are answered. The error
        // from the second is reported once; the later success adds neither "done" nor anything
        // else.
        ParallelMapper.mapAll(source, { _, cb -> pending += cb }, callback)
        assertTrue(events.isEmpty())
        pending[0].onSuccess(1)
        pending[1].onError(FacebookException("bad value"))
        pending[2].onSuccess(3)
        assertEquals(listOf("error bad value"), events)
    }

    @Test
    fun filtersAndRunnablesFollowTheirRules() {
        val dir = File(".")
        assertTrue(ActiveSessionFilter().accept(dir, "session_42.active"))
        assertFalse(ActiveSessionFilter().accept(dir, "session_42.json"))
        // Unlike ActiveSessionFilter, FinalizedSessionFilter constructed with 0 accepts a .json
        // session name.
        assertTrue(FinalizedSessionFilter(0).accept(dir, "session_42.json"))
        assertTrue(ReportFileFilter().accept(dir, "report_1700.json"))
        assertFalse(ReportFileFilter().accept(dir, "report_x.json"))

        val ran = mutableListOf<Int>()
        DeferredTasks.post { ran += 1 }
        DeferredTasks.post { ran += 2 }
        // The two runs together execute each posted task exactly once, in the order posted, giving
        // [1, 2] rather than a repeat.
        DeferredRunnable().run()
        DeferredRunnable(0).run()
        assertEquals(listOf(1, 2), ran)

        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        view.setOnClickListener { clicks++ }
        val touch = ViewTouchListener()
        // ACTION_DOWN returns false; ACTION_UP returns true and fires the view's click listener
        // once.
        assertFalse(touch.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)))
        assertTrue(touch.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)))
        assertEquals(1, clicks)
    }

    @Test
    fun userInfoBuildsTheTokenOrReportsTheMissingId() {
        val results = mutableListOf<Any?>()
        val created = object : AccessToken.CreationCallback {
            override fun onSuccess(token: AccessToken?) {
                results += token
            }

            override fun onError(error: FacebookException?) {
                results += error?.message
            }
        }
        val bundle = Bundle().apply {
            putString("access_token", "tok")
            // expires_in is given as a string in the bundle; the application id is passed
            // separately to the callback.
            putString("expires_in", "60")
        }
        val userInfo = AccessTokenUserInfoCallback(bundle, created, "app-1")
        // The JSON id becomes the token's userId, and the token string comes from the bundle.
        userInfo.onSuccess(JSONObject("""{"id":"42"}"""))
        val token = results.single() as AccessToken
        assertEquals(listOf("tok", "42", "app-1"), listOf(token.token, token.userId, token.applicationId))
        // Both outcomes are reported through onError: a JSON with no id gives the missing-user-id
        // message, and a failure passes its own message; drop(1) skips the token recorded first.
        userInfo.onSuccess(JSONObject("{}"))
        userInfo.onFailure(FacebookException("offline"))
        assertEquals(listOf("Unable to generate access token due to missing user id", "offline"), results.drop(1))
    }

    @Test
    fun progressStreamCountsTheBytesOfTheCurrentRequest() {
        // RequestProgress asks the SDK for its threshold, which needs the SDK marked initialized.
        val initialized = FacebookSdk::class.java.getDeclaredField("sdkInitialized")
            .apply { isAccessible = true }.get(null) as AtomicBoolean
        initialized.set(true)
        try {
            val stream = ProgressOutputStream(null)
            // These 5 bytes are written with no current request and appear in neither total below.
            stream.write(ByteArray(5))
            val me = GraphRequest(null, "me")
            val friends = GraphRequest(null, "me/friends")
            stream.setCurrentRequest(me)
            // Only the count argument counts: offset 2 with count 4 adds 4 bytes to me.
            stream.write(ByteArray(10), 2, 4)
            stream.write(1)
            stream.setCurrentRequest(friends)
            stream.write(ByteArray(3))
            stream.setCurrentRequest(me)
            stream.write(7)
            // Traced: me gets 4 + 1 + 1 = 6, friends gets 3, and the batch total is 6 + 3 = 9.
            assertEquals(9, stream.batchBytesWritten)
            assertEquals(6L, stream.progressMap[me]!!.progress)
            assertEquals(3L, stream.progressMap[friends]!!.progress)
        } finally {
            initialized.set(false)
        }
    }

    @Test
    fun appCallHandlerForwardsCancelAndError() {
        val seen = mutableListOf<String>()
        val callback = object : FacebookCallback<Any> {
            override fun onSuccess(result: Any) {}

            override fun onCancel() {
                seen += "cancel"
            }

            override fun onError(error: FacebookException) {
                seen += error.message!!
            }
        }
        val handler = object : AppCallHandler(callback) {
            override fun onComplete(appCall: AppCall, results: Bundle?) {}
        }
        // With a callback, cancel and error reach it; the handler built with null below swallows
        // its error, so "lost" never appears.
        handler.onCancel(AppCall(0))
        handler.onError(AppCall(0), FacebookException("boom"))
        object : AppCallHandler(null) {
            override fun onComplete(appCall: AppCall, results: Bundle?) {}
        }.onError(AppCall(0), FacebookException("lost"))
        assertEquals(listOf("cancel", "boom"), seen)
        // The minimum version for sharing camera effects is checked against a fixed value.
        assertEquals(20170417, ShareCameraEffectAction.SHARE_CAMERA_EFFECT.getMinVersion())
    }
}
