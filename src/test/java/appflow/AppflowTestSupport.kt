package appflow

import android.app.Application
import android.os.Looper
import appflowserver.AppflowStandInServer
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.FirebaseStandIn
import com.selbelia.Appflow
import com.selbelia.AppflowConfig
import com.selbelia.EventSdk
import com.selbelia.R
import com.selbelia.appflowChannel
import io.grpc.ConnectivityState
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the Appflow stand-in server on the app's setting (res/values/appflow.xml) and the SDK as
 * the app does, and stops the server after each test.
 */
abstract class AppflowTestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val host: String get() = app.getString(R.string.appflow_host)
    val port: Int get() = app.resources.getInteger(R.integer.appflow_port)
    var server: AppflowStandInServer? = null

    @Before
    fun resetStandIns() {
        BillingStandIn.reset()
        FirebaseStandIn.reset()
    }

    @After
    fun stopServer() {
        server?.stop()
        server = null
    }

    /** The SDK's channel may wait out a reconnect backoff from an earlier test: it reconnects now. */
    fun startServer(): AppflowStandInServer {
        server = AppflowStandInServer.start(port)
        val channel = appflowChannel(host, port)
        channel.resetConnectBackoff()
        val end = System.currentTimeMillis() + 5_000
        while (channel.getState(true) != ConnectivityState.READY && System.currentTimeMillis() < end) Thread.sleep(10)
        return server!!
    }

    /** Appflow.init for this test's application, as the app starts it; waits until it finished. */
    fun startSdk() {
        EventSdk.initialized = false // the SDK's event part starts once per process; Robolectric makes an app per test
        var finished = false
        Appflow.init(app, AppflowConfig(host, port), object : Appflow.OnInitListener {
            override fun onInitFinished() { finished = true }
        })
        waitFor("init finished") { finished }
    }

    /** Runs the main looper until [check] holds (at most [timeoutMs]). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
