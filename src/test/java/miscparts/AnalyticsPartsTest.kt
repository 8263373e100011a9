/*
 * Unit-checks small analytics helpers without any UI. IdentityStoreImpl is driven through edit()
 * and commit(), and its listeners record what changed. PluginManager forwards id changes to the
 * ObservePlugin instances currently added. VersionInfo and SourceInfo are used through the
 * Amplitude Plan and IngestionMetadata types. The Crashlytics keys set in initCrashlytics are read
 * back from the crash reporter. Only the Crashlytics test touches shared state, and it resets
 * FirebaseStandIn first.
 */
package miscparts

import analytics.PluginManager
import app.identity.Identity
import app.identity.IdentityStoreImpl
import app.model.base.SourceInfo
import app.model.base.VersionInfo
import app.resources2.crashlytics
import app.resources2.initCrashlytics
import com.amplitude.core.Amplitude
import com.amplitude.core.Configuration
import com.amplitude.core.events.IngestionMetadata
import com.amplitude.core.events.Plan
import com.amplitude.core.platform.ObservePlugin
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsPartsTest {
    @Test
    fun identityStoreAppliesActionsAndTellsListenersOfChanges() {
        val store = IdentityStoreImpl()
        val seen = mutableListOf<Identity>()
        val removed = mutableListOf<Identity>()
        val gone: (Identity) -> Unit = { removed += it }
        store.addListener { seen += it }
        // This listener is removed at once, so the empty removed list at the end shows that a
        // removed listener is not called.
        store.addListener(gone)
        store.removeListener(gone)

        store.edit().setUserId("u1").setDeviceId("d1").applyActions(
            linkedMapOf("\$set" to mapOf("plan" to "pro", "age" to 40), "\$unset" to mapOf("age" to null)),
        ).commit()
        val pro = Identity("u1", "d1", mapOf("plan" to "pro"))
        assertEquals(pro, store.getIdentity())
        // A commit with no edits adds no notification, as the two-entry seen list below shows.
        store.edit().commit()
        // $clearAll drops the properties but keeps the user and device ids, and the unknown $bogus
        // action changes nothing.
        store.edit().applyActions(linkedMapOf("\$clearAll" to emptyMap(), "\$bogus" to mapOf("x" to 1))).commit()

        assertEquals(listOf(pro, Identity("u1", "d1")), seen)
        assertTrue(removed.isEmpty())
    }

    @Test
    fun pluginsHearIdChangesWhileListedAndModelsAreAmplitudes() {
        val calls = mutableListOf<String>()
        // Each recorder logs callbacks under its own name; addPlugin assigns its lateinit
        // amplitude, which the identity check below confirms.
        class Recorder(val name: String) : ObservePlugin() {
            override lateinit var amplitude: Amplitude

            override fun onUserIdChanged(userId: String?) {
                calls += "$name user $userId"
            }

            override fun onDeviceIdChanged(deviceId: String?) {
                calls += "$name device $deviceId"
            }
        }
        val amplitude = Amplitude(Configuration("test-key"))
        val manager = PluginManager()
        val first = Recorder("first")
        manager.addPlugin(first, amplitude)
        manager.addPlugin(Recorder("second"), amplitude)
        assertTrue(first.amplitude === amplitude)
        // The user id reaches both plugins in the order they were added; after first is removed,
        // the null device id reaches only second and is logged as "null".
        manager.userId = "u1"
        manager.removePlugin(first)
        manager.deviceId = null
        assertEquals(listOf("first user u1", "second user u1", "second device null"), calls)

        // VersionInfo arguments map in order to branch, source, version and versionId.
        val plan: Plan = VersionInfo("main", "web", "1.0", "v1")
        assertEquals(listOf("main", "web", "1.0", "v1"), listOf(plan.branch, plan.source, plan.version, plan.versionId))
        val metadata: IngestionMetadata = SourceInfo("app", "2.0")
        assertEquals("app 2.0", "${metadata.sourceName} ${metadata.sourceVersion}")
    }

    @Test
    fun crashlyticsKeysReachTheCrashReporter() {
        // Clears shared Firebase state so keys set by other tests do not show up in customKeys.
        FirebaseStandIn.reset()
        // The block runs with the crash reporter as receiver; each typed setter keeps its value's
        // type, so the map check also tells 7L from 7 and 1.5f from 1.5.
        Firebase.crashlytics.initCrashlytics {
            setStringKey("screen", "home")
            setIntKey("count", 3)
            setLongKey("since", 7L)
            setBooleanKey("pro", true)
            setDoubleKey("ratio", 0.5)
            setFloatKey("scale", 1.5f)
        }
        assertEquals(
            mapOf("screen" to "home", "count" to 3, "since" to 7L, "pro" to true, "ratio" to 0.5, "scale" to 1.5f),
            FirebaseCrashlytics.getInstance().customKeys,
        )
    }
}
