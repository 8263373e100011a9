/*
 * Covers the friends features: adding a friend from a contact chosen in the system picker,
 * inviting an unknown number by SMS, and refusing, accepting, cancelling and removing requests and
 * friends. ContactsStandIn is registered under the contacts authority, so the app's query on the
 * picked row returns one number and name from a fixed map. Each test creates two users, drives
 * MainRCActivity as one of them, then reads both users' Firestore documents to check which
 * references were stored. CallableServer.register swaps in a callable's server side, so a request
 * can be held on a latch or made to fail.
 */
package friends

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.AUTHORITY
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import app.settings.PreferencesHolder
import com.brarinix.rc.StandInUsers
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.firebase.FirebaseStandIn
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.CallableServer
import com.google.firebase.functions.FirebaseFunctionsException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch

/** The contacts the picker offers: one phone row per number of [rows]. */
class ContactsStandIn : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers with the row keyed by the picked URI's last segment, or with an empty cursor for any
     * other key; the projection, selection and sort arguments are ignored.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME)).apply { rows[uri.lastPathSegment]?.let { addRow(it) } }
    /**
     * The provider is read-only: every write does nothing and reports no rows changed.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        /**
         * Row 1 holds B's number in national form, while no user has the number in row 2.
         */
        val rows = mapOf("1" to arrayOf("06 22 22 22 22", "Bruno"), "2" to arrayOf("06 99 99 99 99", "Inconnu"))
    }
}

@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The uids of the two users created in setUp, used to read their documents.
     */
    private lateinit var a: String
    private lateinit var b: String

    @Before
    fun setUp() {
        StandInUsers.reset()
        // Sets France as the default locale, under which the contacts' 06 numbers are expected to
        // become +33 numbers.
        java.util.Locale.setDefault(java.util.Locale.FRANCE)
        Robolectric.setupContentProvider(ContactsStandIn::class.java, AUTHORITY)
        a = StandInUsers.create("a@example.com", "Alice", "Martin", "+33611111111")
        b = StandInUsers.create("b@example.com", "Bruno", "Petit", "+33622222222")
    }

    private fun waitFor(text: String) = compose.waitUntil(5_000) {
        StandInUsers.idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Reads an array of document references from a user's document and returns their ids; a
     * missing field fails the cast.
     */
    private fun refs(uid: String, field: String) =
        (StandInUsers.await(FirebaseFirestore.getInstance().collection("users").document(uid).get()).get(field) as List<*>)
            .map { (it as DocumentReference).id }

    /** Picks contact row [row] in the system picker that the add-friend button opens. */
    private fun pickContact(scenario: ActivityScenario<MainRCActivity>, row: String) {
        compose.onNodeWithContentDescription("Ajouter un nouveau proche").performClick()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            // The button must open ACTION_PICK on phone contacts. The picker result is then
            // dispatched by hand with the row's URI.
            assertEquals(Intent.ACTION_PICK, request.intent.action)
            assertEquals(Phone.CONTENT_URI, request.intent.data)
            (activity as ComponentActivity).activityResultRegistry.dispatchResult(
                request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, row)))
        }
    }

    /** Picks contact row [row] and confirms adding [name]. */
    private fun confirmContact(scenario: ActivityScenario<MainRCActivity>, row: String, name: String) {
        pickContact(scenario, row)
        // Waits for the confirmation that names the picked contact before accepting it.
        waitFor("Souhaitez-vous vraiment ajouter $name")
        compose.onNodeWithText("Ajouter").performClick()
    }

    @Test
    fun addingAContactSendsTheRequestToBothUsers() {
        StandInUsers.signIn("a@example.com")
        ActivityScenario.launch(MainRCActivity::class.java).use { scenario ->
            waitFor("Mon compte")
            confirmContact(scenario, "1", "Bruno")
            waitFor("Bruno Petit")
            // Scrolls to the cancel button, which only exists once the sent request is shown.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Annuler l'ajout"))
        }
        // The server records the request on both documents: as sent on A's and as received on B's.
        assertEquals(listOf(b), refs(a, "waitingFriendRequest"))
        assertEquals(listOf(a), refs(b, "friendRequestsReceived"))
    }

    @Test
    fun anUnknownNumberOpensTheInviteDialog() {
        StandInUsers.signIn("a@example.com")
        ActivityScenario.launch(MainRCActivity::class.java).use { scenario ->
            waitFor("Mon compte")
            // No user has row 2's number, so the add fails and the invite dialog shows.
            confirmContact(scenario, "2", "Inconnu")
            waitFor("Cet utilisateur n'existe pas")
            compose.onNodeWithText("Envoyer un message").performClick()
            scenario.onActivity { activity ->
                val sms = shadowOf(activity).nextStartedActivityForResult?.intent ?: shadowOf(activity).nextStartedActivity
                // The contact's 06 number is sent in international form.
                assertEquals(Uri.parse("smsto:+33699999999"), sms.data)
            }
        }
    }

    @Test
    fun aRequestDismissedWhilePendingStillShowsItsErrorAndNoSmsAppClosesTheInvite() {
        // The latch holds the add-friend call until the dialog is dismissed, then fails it as
        // NOT_FOUND.
        val held = CountDownLatch(1)
        CallableServer.register("V3_addFriend") {
            held.await()
            throw FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null)
        }
        StandInUsers.signIn("a@example.com")
        ActivityScenario.launch(MainRCActivity::class.java).use { scenario ->
            waitFor("Mon compte")
            confirmContact(scenario, "2", "Inconnu")
            // Dismisses the dialog with back while the request is still pending.
            ShadowDialog.getLatestDialog().onBackPressed()
            held.countDown()
            // The error must still show even though the dialog that started the request is gone.
            waitFor("Cet utilisateur n'existe pas")
            // checkActivities(true) makes starting an activity that no app handles throw, as when
            // no SMS app is installed.
            scenario.onActivity { shadowOf(it.application).checkActivities(true) }
            compose.onNodeWithText("Envoyer un message").performClick()
            // With no SMS app the invite must close instead of staying on screen.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Cet utilisateur n'existe pas", substring = true).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp") // both sent requests on screen
    fun cancellingOneSentRequestLeavesTheOtherReady() {
        // A third user gives A two sent requests.
        StandInUsers.create("c@example.com", "Chloé", "Roux", "+33633333333")
        StandInUsers.signIn("a@example.com")
        StandInUsers.call("V3_addFriend", "+33622222222")
        StandInUsers.call("V3_addFriend", "+33633333333")
        val held = CountDownLatch(1)
        // The cancel callable is held so the first cancel stays in flight while the buttons are
        // counted.
        CallableServer.register("V3_cancelFriendRequest") { held.await(); null }
        ActivityScenario.launch(MainRCActivity::class.java).use {
            try {
                waitFor("Chloé Roux")
                waitFor("Bruno Petit")
                compose.onAllNodesWithText("Annuler l'ajout")[0].performClick()
                // Only the cancelled row's button is disabled, so exactly one enabled cancel
                // button remains.
                compose.onAllNodes(hasText("Annuler l'ajout") and isEnabled()).assertCountEquals(1)
            } finally {
                // Released in finally, so the held server thread ends even if an assertion fails.
                held.countDown()
            }
        }
    }

    /**
     * Signs in, scrolls to the row with this text, presses the button and waits until the text is
     * gone.
     */
    private fun showAs(email: String, text: String, button: String) {
        StandInUsers.signIn(email)
        ActivityScenario.launch(MainRCActivity::class.java).use {
            waitFor("Mon compte")
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
            if (button == "Supprimer") {
                // Removing a friend goes through the icon, then through the second node with that
                // text once the confirmation dialog is open.
                compose.onNodeWithContentDescription("Supprimer").performClick()
                waitFor("Souhaitez-vous vraiment supprimer")
                compose.onAllNodesWithText("Supprimer")[1].performClick()
            } else {
                compose.onNodeWithText(button, substring = true).performClick()
            }
            // The row's disappearance is what shows the action was carried out.
            compose.waitUntil(5_000) { StandInUsers.idle(); compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun requestsAreRefusedAcceptedCancelledAndFriendsRemoved() {
        StandInUsers.signIn("a@example.com")
        StandInUsers.call("V3_addFriend", "+33622222222")
        // Refusing clears the sender's pending entry.
        showAs("b@example.com", "Alice Martin", "Refuser")
        assertEquals(emptyList<String>(), refs(a, "waitingFriendRequest"))

        StandInUsers.signIn("a@example.com")
        StandInUsers.call("V3_addFriend", "+33622222222")
        // A cancels its own request, which clears it from B's received list.
        showAs("a@example.com", "Bruno Petit", "Annuler l'ajout")
        assertEquals(emptyList<String>(), refs(b, "friendRequestsReceived"))

        StandInUsers.call("V3_addFriend", "+33622222222")
        // The accept text is itself the row to wait on, since it disappears once the request is
        // accepted.
        showAs("b@example.com", "Accepter", "Accepter")
        // Accepting makes each user a friend of the other.
        assertEquals(listOf(b), refs(a, "friends"))
        assertEquals(listOf(a), refs(b, "friends"))

        // Removing the friend as A clears the friendship on both documents.
        showAs("a@example.com", "Bruno Petit", "Supprimer")
        assertEquals(emptyList<String>(), refs(a, "friends"))
        assertEquals(emptyList<String>(), refs(b, "friends"))
    }
}
