/*
 * Checks the permissions screen, the home permissions card and the card's view model under
 * Robolectric. Rights are granted through shadows: the accessibility manager's list of enabled
 * services, the overlay setting and the app's runtime permissions. The screen is then moved back
 * through resume so that it checks them again. A Timber tree planted in setUp collects log lines
 * starting with "checkPermission", which lets a test count the refreshes caused by one resume.
 * button finds the clickable labelled node just below a given title, so tests can read and press a
 * row's button by that row's title text.
 */
package permissions

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BIND_ACCESSIBILITY_SERVICE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.RECORD_AUDIO
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.PreferencesHolder
import com.amplitude.android.Amplitude
import com.brarinix.rc.StandInUsers
import com.brarinix.rc.ui.components.permissionCard.PermissionCardViewModel
import com.brarinix.rc.ui.screens.config.ConfigRcActivity
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.firebase.FirebaseStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Filled by the tree below; a test clears it just before the resume it wants to count.
     */
    private val refreshes = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (message.startsWith("checkPermission")) refreshes += message
        }
    }

    @Before
    fun setUp() {
        FirebaseStandIn.reset()
        // commit writes synchronously, so each test starts from empty preferences.
        PreferencesHolder.preferences.edit().clear().commit()
        // Amplitude processes events on its own threads, which may outlive this test's Android.
        GlobalContext.get().get<Amplitude>().configuration.optOut = true
        // Planted before each test and uprooted after it, so trees from earlier tests don't pile
        // up and count the same log line twice.
        Timber.plant(tree)
    }

    @After
    fun tearDown() = Timber.uproot(tree)

    /** The labelled button nearest below the top of the card or row titled [title]. */
    private fun button(title: String): SemanticsNodeInteraction {
        val top = compose.onNodeWithText(title).fetchSemanticsNode().positionInRoot.y
        // Only clickable nodes that carry text count, so unlabelled clickable containers are
        // skipped.
        val labelled = hasClickAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        val id = compose.onAllNodes(labelled).fetchSemanticsNodes()
            .filter { it.positionInRoot.y + it.size.height > top }.minBy { it.positionInRoot.y }.id
        // Matching by node id keeps pointing at that same node; scrolling it into view comes
        // before any assert or click on it.
        return compose.onNode(SemanticsMatcher("button of $title") { it.id == id }).performScrollTo()
    }

    /** The services the accessibility settings list for this app, read from the manifest. */
    private fun ownServices(): List<ResolveInfo> =
        app.packageManager.queryIntentServices(Intent(AccessibilityService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)

    /**
     * Each call replaces the whole list of enabled services; the AccessibilityServiceInfo for each
     * entry is built by reflection through its (ResolveInfo, Context) constructor.
     */
    private fun enableAccessibility(vararg services: ResolveInfo) {
        val info = AccessibilityServiceInfo::class.java.getConstructor(ResolveInfo::class.java, Context::class.java)
        shadowOf(app.getSystemService(AccessibilityManager::class.java))
            .setEnabledAccessibilityServiceList(services.map { info.newInstance(it, app) })
    }

    /**
     * Going back to STARTED pauses the activity, and RESUMED then runs onResume again, which is
     * what makes the screen check its rights again; waitForIdle lets the recomposition settle.
     */
    private fun resume(screen: ActivityScenario<*>) {
        screen.moveToState(Lifecycle.State.STARTED)
        screen.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
    }

    /** J24: both special rights open their settings and turn green on resume; the rows ask the rest. */
    @Test
    fun permissionsScreenGrantsEachRightOnResume() {
        ActivityScenario.launch(ConfigRcActivity::class.java).use { screen ->
            button("Service d'accessibilité").assertTextEquals("Accorder").performClick()
            // Pressing the accessibility row starts the system accessibility settings.
            assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
            button("Superposition d'app").assertTextEquals("Accorder")

            // single() also asserts that the manifest declares exactly one accessibility service
            // for this app.
            val service = ownServices().single()
            assertEquals(BIND_ACCESSIBILITY_SERVICE, service.serviceInfo.permission)
            enableAccessibility(service)
            ShadowSettings.setCanDrawOverlays(true)
            // Cleared here so that only the refreshes caused by the next resume are counted.
            refreshes.clear()
            resume(screen)
            button("Service d'accessibilité").assertTextEquals("Accordé")
            button("Superposition d'app").assertTextEquals("Accordé")
            assertEquals("one refresh (and one analytics event) per resume", 1, refreshes.size)

            lateinit var activity: ConfigRcActivity
            // The activity instance is needed both for its shadow and for delivering the
            // permission result by hand.
            screen.onActivity { activity = it }
            button("Microphone").assertTextEquals("Accorder").performClick()
            // The last request holds the request code and the permissions that the row asked for.
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(RECORD_AUDIO), asked.requestedPermissions.toList())
            // The permission is granted in the shadow first, so the check run after the result
            // sees it as granted.
            shadowOf(app).grantPermissions(RECORD_AUDIO)
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            // A granted runtime row reads "OK", where the special rights read "Accordé".
            button("Microphone").assertTextEquals("OK")
        }
    }

    /** A refusal the system will not ask again sends the row to the app's settings page. */
    @Test
    fun refusedForGoodRowOpensTheAppSettingsAndRechecksOnReturn() {
        ActivityScenario.launch(ConfigRcActivity::class.java).use { screen ->
            lateinit var activity: ConfigRcActivity
            screen.onActivity { activity = it }
            button("Microphone").performClick()
            val asked = shadowOf(activity).lastRequestedPermission
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            button("Microphone").assertTextEquals("Paramètres").performClick()
            // The settings page is started for a result, so the activity gets a callback when the
            // user comes back.
            val settings = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            // The "package:" data points the settings page at this app.
            assertEquals("package:${app.packageName}", settings.dataString)
            shadowOf(app).grantPermissions(RECORD_AUDIO)
            // Result code 0 is RESULT_CANCELED, as when the user just backs out; the row checks
            // again anyway and finds the new grant.
            shadowOf(activity).receiveResult(settings, 0, null)
            button("Microphone").assertTextEquals("OK")
        }
    }

    /** J25: the home card counts 0 / 3, follows a resume, and opens the permissions screen. */
    @Test
    fun homeCardCountsGrantedRightsAndOpensThePermissionsScreen() {
        // Marks the first launch as done before the home screen opens.
        PreferencesHolder.preferences.edit().putBoolean("first_launch", false).commit()
        StandInUsers.create("me@example.com", "Paul", "Durand", "+33611111111")
        StandInUsers.signIn("me@example.com")
        ActivityScenario.launch(MainRCActivity::class.java).use { home ->
            StandInUsers.idle()
            // The card fills in asynchronously after sign-in, so the test waits up to 5000 ms for
            // the "0 / 3" count to appear.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("0 / 3").fetchSemanticsNodes().isNotEmpty() }
            ShadowSettings.setCanDrawOverlays(true)
            // With the overlay granted, the resume raises the count to "1 / 3", and the test
            // clicks that updated text.
            resume(home)
            compose.onNodeWithText("1 / 3").performClick()
            assertEquals(ConfigRcActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    /** The runtime group counts once, and only this app's own accessibility service counts. */
    @Test
    fun cardCountsTheRuntimeGroupOnceAndOnlyThisAppsService() {
        // Built directly; its third dependency is taken from the Koin container.
        val card = PermissionCardViewModel(app, app.getSystemService(AccessibilityManager::class.java), GlobalContext.get().get())
        shadowOf(app).grantPermissions(RECORD_AUDIO, BLUETOOTH_CONNECT, POST_NOTIFICATIONS)
        card.refreshPermissions()
        // All three runtime permissions granted together add just one to the count.
        assertEquals(1, card.permissionState.permissionsGranted)

        // An accessibility service from another package; enabling it must not count for this app.
        val other = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "org.other.reader"; name = "org.other.reader.Reader" } }
        enableAccessibility(other)
        card.refreshPermissions()
        assertEquals(1, card.permissionState.permissionsGranted)

        // With this app's own service also enabled, the count reaches 2; it stays short of 3
        // because the overlay right is still missing.
        enableAccessibility(other, ownServices().single())
        card.refreshPermissions()
        assertEquals("the card stays while overlay is missing", 2, card.permissionState.permissionsGranted)
    }
}
