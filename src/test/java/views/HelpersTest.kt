/*
 * Robolectric tests for the app's helpers: relative date wording, JSON to map conversion, the
 * throttled in-app update check, contact lookup with a fallback, the dial intent, phone labels,
 * launch package names and bounded random numbers. `ShadowUpdateManagerFactory` hands the update
 * check the fake manager the test sets. `OneContactProvider`, registered under the contacts
 * authority, answers a single number. These two stand in for the Play update service and the
 * system contacts.
 */
package views

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.test.core.app.ApplicationProvider
import app.datetime.DateFormatter
import app.extensions.LAST_UPDATE_OFFER_KEY
import app.extensions.checkForUpdate
import app.extensions.createDialIntent
import app.extensions.getContactInfo
import app.settings.LaunchConstants
import app.settings.PreferencesHolder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import contacts.PhoneLabels
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import json.toJsonObject
import json.toMap
import json.toNestedMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import random.ThreadLocalRandomImpl

/** Hands checkForUpdate the fake update manager the test set. */
@Implements(AppUpdateManagerFactory::class)
class ShadowUpdateManagerFactory {
    companion object {
        /**
         * Must be set before `checkForUpdate` runs; reading it earlier throws
         * `UninitializedPropertyAccessException`.
         */
        lateinit var manager: AppUpdateManager

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager
    }
}

/** A contacts provider that knows one number. */
class OneContactProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * Returns a cursor with the requested columns and a row only for "0612345678". Any other
     * number gives an empty cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        MatrixCursor(projection).apply {
            // The row fills two columns, name then photo URI, so the projection must list exactly
            // those two.
            if (uri.lastPathSegment == "0612345678") addRow(arrayOf("Alice", "content://photos/1"))
        }

    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun dateFormatterNamesTodayYesterdayAndOtherDays() {
        // DateUtils reads Robolectric's clock: set it to the real one that Calendar reads.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Uses the calendar's day arithmetic, so "one day ago" stays a calendar day apart.
        fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.timeInMillis
        assertEquals("Aujourd'hui", DateFormatter.formatRelativeDay(daysAgo(0)))
        assertEquals("Hier", DateFormatter.formatRelativeDay(daysAgo(1)))
        // Days older than yesterday use the platform's full date format.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(daysAgo(3)), DateFormatter.formatRelativeDay(daysAgo(3)))
        val start = Date(daysAgo(3))
        // A start time is the full date, then " à ", then the short time.
        assertEquals(
            DateFormat.getDateInstance(DateFormat.FULL).format(start) + " à " + DateFormat.getTimeInstance(DateFormat.SHORT).format(start),
            DateFormatter.formatStartTime(context, start),
        )
        // Two instants one millisecond apart on the same day count as one day.
        assertTrue(DateFormatter.isSameDay(daysAgo(2), daysAgo(2) + 1))
        assertFalse(DateFormatter.isSameDay(daysAgo(2), daysAgo(3)))
    }

    @Test
    fun jsonUtilsTurnJsonIntoMapsAndBack() {
        val json = JSONObject("""{"a":1,"b":[true,null,{"c":"d"}],"n":null}""")
        // Arrays become lists, nested objects become maps, and JSON null becomes Kotlin null.
        assertEquals(mapOf("a" to 1, "b" to listOf(true, null, mapOf("c" to "d")), "n" to null), json.toMap())
        // The entry with the non-string key 3 is left out of the JSON.
        assertEquals("""{"k":[1,{"z":"y"}]}""", mapOf("k" to listOf(1, mapOf("z" to "y")), 3 to "no string key").toJsonObject().toString())
        // Only object values stay as maps; the array and the string each become an empty map.
        assertEquals(
            mapOf("o" to mapOf("p" to 1), "list" to emptyMap<String, Any?>(), "s" to emptyMap()),
            JSONObject("""{"o":{"p":1},"list":[1],"s":"t"}""").toNestedMap(),
        )
        // A null map converts to null, not to an empty object.
        assertNull((null as Map<*, *>?).toJsonObject())
    }

    /**
     * The Play Core package must be instrumented for the shadow to replace its factory.
     */
    @Test
    @Config(shadows = [ShadowUpdateManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun checkForUpdateOffersAnImmediateUpdateAtMostEveryThreeDays() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fake = FakeAppUpdateManager(activity)
        ShadowUpdateManagerFactory.manager = fake
        // Removing the last offer time makes the first check eligible to offer.
        PreferencesHolder.preferences.edit().remove(LAST_UPDATE_OFFER_KEY).commit()
        // Each check idles the main looper so the update manager's listeners run before
        // assertions.
        fun check() = activity.checkForUpdate().also { shadowOf(Looper.getMainLooper()).idle() }

        check()
        // With no update available, no flow starts.
        assertFalse(fake.isImmediateFlowVisible)
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        check()
        assertTrue(fake.isImmediateFlowVisible)
        // Showing the flow records the offer time.
        assertTrue(PreferencesHolder.preferences.getLong(LAST_UPDATE_OFFER_KEY, 0) > 0)
        fake.userRejectsUpdate()
        check()
        // No flow follows here, the offer time having just been stored.
        assertFalse(fake.isImmediateFlowVisible)
    }

    @Test
    fun contactLookupDialIntentLabelsAndRandom() {
        // Before any provider is registered, the lookup falls back to the number itself under key
        // "1".
        assertEquals("0600", context.getContactInfo("0600").phoneNumber["1"]!!.value)
        // The provider answers queries sent to the contacts authority.
        Robolectric.buildContentProvider(OneContactProvider::class.java)
            .create(ProviderInfo().apply { authority = ContactsContract.AUTHORITY })
        val alice = context.getContactInfo("0612345678")
        assertEquals(listOf("Alice", "content://photos/1", "0612345678"), listOf(alice.name, alice.photoUri, alice.phoneNumber["1"]!!.value))
        // A number the provider does not know uses the number as the name.
        assertEquals("0700", context.getContactInfo("0700").name)
        // A blank number gives no phone entries.
        assertTrue(context.getContactInfo(" ").phoneNumber.isEmpty())

        val dial = context.createDialIntent("0612")
        // The intent places the call directly, with a `tel:` URI built from the number.
        assertEquals(listOf(Intent.ACTION_CALL, "tel:0612"), listOf(dial.action, dial.dataString))

        // An unknown type such as 999 falls back to "Autre".
        assertEquals(listOf("Mobile", "Bipeur", "Autre"), listOf(Phone.TYPE_MOBILE, Phone.TYPE_WORK_PAGER, 999).map { PhoneLabels.getLabel(it) })
        assertEquals(listOf("Fixe", "Mobile", "Travail", "Mobile Travail", "Autre"), PhoneLabels.getCommonLabels().map { it.second })
        listOf(LaunchConstants.DIALER_PACKAGE, LaunchConstants.MESSAGING_PACKAGE, LaunchConstants.APP_PACKAGE)
            .forEach { assertTrue(it.startsWith(LaunchConstants.APP_PACKAGE_PREFIX)) }

        val random = ThreadLocalRandomImpl()
        // Twenty draws check the bounds: `nextInt(3, 7)` excludes 7 and `nextLong(5)` stays within
        // 0..4.
        repeat(20) {
            assertTrue(random.nextInt(3, 7) in 3..6)
            assertTrue(random.nextLong(5) in 0..4)
        }
        // Equal bounds leave an empty range and are rejected.
        assertThrows(IllegalArgumentException::class.java) { random.nextInt(5, 5) }
    }
}
