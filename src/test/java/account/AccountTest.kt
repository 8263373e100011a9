/*
 * Drives the account screens under Robolectric with the Compose test APIs, against users made by
 * StandInUsers and the Firestore document kept for each. Each test first creates and signs in one
 * user, then launches an activity through ActivityScenario. It finds nodes by text or content
 * description and polls with waitFor until the expected text shows. Saves pass through a
 * confirmation dialog (confirmSave), and results are checked by reading the user's document back.
 * The uid field is set by signedIn and must be set before userRef or document is called.
 */
package account

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import app.settings.PreferencesHolder
import com.brarinix.login.ui.screen.account.AccountActivity
import com.brarinix.rc.StandInUsers
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The empty rule launches no activity itself; it finds the Compose content of whatever
     * activity ActivityScenario starts in each test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var uid: String

    @Before
    fun setUp() {
        // Clears the previous test's users so each test starts with none signed in.
        StandInUsers.reset()
    }

    /**
     * Each poll first calls StandInUsers.idle so pending work can finish, then looks for any node
     * whose text contains the given text; the rule fails the test after 5 000 ms.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) {
        StandInUsers.idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Scrolled into the small Robolectric screen when it stands in a scrolling column. */
    private fun SemanticsNodeInteraction.shown() = apply { runCatching { performScrollTo() } }

    /**
     * Invokes the node's click action directly, with no touch, so the node need not be scrolled
     * into view.
     */
    private fun press(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /**
     * A real touch at the node, so the node is first scrolled into view; a touch lands only where
     * the screen shows the node.
     */
    private fun tapLink(text: String) = compose.onNodeWithText(text).shown().performTouchInput { click() }

    /**
     * Input fields are found by content description, not by the text they show.
     */
    private fun field(name: String) = compose.onNodeWithContentDescription(name).shown()

    private fun userRef() = FirebaseFirestore.getInstance().collection("users").document(uid)

    /**
     * Blocks until the read of the user's document completes and returns its snapshot.
     */
    private fun document() = StandInUsers.await(userRef().get())

    /** Submits the form and confirms the dialog that asks for it. */
    private fun confirmSave() {
        // Pressing the form's button only opens the dialog; nothing is saved until its confirm
        // button is clicked.
        press("Valider les modifications")
        waitFor("Valider les modifications ?")
        compose.onNodeWithText("Valider").performClick()
    }

    /**
     * The phone is passed through as given; null leaves the account incomplete, which the first
     * test relies on.
     */
    private fun signedIn(phone: String?) {
        uid = StandInUsers.create("ana@example.com", "Ana", "Martin", phone)
        StandInUsers.signIn("ana@example.com")
    }

    @Test
    fun completingTheAccountAsksForEveryFieldThenOpensTheFriendsHome() {
        signedIn(phone = null)
        ActivityScenario.launch(MainRCActivity::class.java).use {
            // A user without a phone lands on the form asking for more details instead of the home
            // screen.
            waitFor("Dîtes nous en plus sur vous")
            // Submitting with a field empty shows the required-field error rather than the dialog.
            press("Valider les modifications")
            waitFor("Veuillez remplir tous les champs")
            field("N° de téléphone").performTextInput("+33655555555")
            confirmSave()
            waitFor("Mon compte")
            // The phone typed in is stored as entered, leading plus included.
            assertEquals("+33655555555", document().getString("phoneNumber"))
        }
    }

    @Test
    fun accountScreenSavesTheEditedNameAndShowsTheVersion() {
        signedIn("+33611111111")
        // The flag is set before launch so the test can show that saving a name leaves it as it
        // was.
        StandInUsers.await(userRef().update("newsletterMainApp", false))
        ActivityScenario.launch(AccountActivity::class.java).use {
            // The version line shows once the screen has loaded.
            waitFor("Version : 1.0 + 1")
            field("Nom").performTextReplacement("Moreau")
            confirmSave()
            // Polls the document itself, because the save completes after the dialog closes.
            compose.waitUntil(5_000) { StandInUsers.idle(); document().getString("lastName") == "Moreau" }
            // displayName is rewritten as the first name, a space and the new last name.
            assertEquals("Ana Moreau", document().getString("displayName"))
            assertEquals(false, document().get("newsletterMainApp"))
        }
    }

    @Test
    fun aNameKnownOnlyAsDisplayNameIsSavedAsTheFieldsShowIt() {
        signedIn("+33611111111")
        // With both name fields cleared, only displayName is left to fill the form.
        StandInUsers.await(userRef().update("firstName", null, "lastName", null))
        ActivityScenario.launch(AccountActivity::class.java).use {
            waitFor("Version")
            field("Prénom").performTextReplacement("Anne")
            confirmSave()
            compose.waitUntil(5_000) { StandInUsers.idle(); document().getString("firstName") == "Anne" }
            // The untouched last name field showed the whole display name, and saving stores that
            // whole text in lastName.
            assertEquals("Ana Martin", document().getString("lastName"))
        }
    }

    /**
     * performTextInput appends to what a field holds, so the later retries in the test use
     * performTextReplacement instead.
     */
    private fun changePassword(old: String, new: String, confirm: String) {
        field("Ancien mot de passe").performTextInput(old)
        field("Nouveau mot de passe").performTextInput(new)
        field("Confirmation du nouveau mot de passe").performTextInput(confirm)
        press("Changer")
    }

    @Test
    fun updatePasswordChecksTheConfirmationAndTheOldPasswordThenChangesIt() {
        signedIn("+33611111111")
        ActivityScenario.launch(AccountActivity::class.java).use {
            waitFor("Version")
            tapLink("MODIFIER")
            // Each submission breaks one rule in turn: a mismatched confirmation, a wrong old
            // password, the three-letter new password, and finally a valid change.
            changePassword(StandInUsers.PASSWORD, "nouveau123", "autre123")
            waitFor("La confirmation de mot passe ne correspond pas")
            field("Confirmation du nouveau mot de passe").performTextReplacement("nouveau123")
            field("Ancien mot de passe").performTextReplacement("mauvais123")
            press("Changer")
            waitFor("L'ancien mot de passe est incorrect.")
            field("Ancien mot de passe").performTextReplacement(StandInUsers.PASSWORD)
            field("Nouveau mot de passe").performTextReplacement("abc")
            field("Confirmation du nouveau mot de passe").performTextReplacement("abc")
            press("Changer")
            waitFor("Le mot de passe n'est pas assez compliqué")
            field("Nouveau mot de passe").performTextReplacement("nouveau123")
            field("Confirmation du nouveau mot de passe").performTextReplacement("nouveau123")
            press("Changer")
            // Success is detected by the password dialog's title disappearing, since no message is
            // awaited.
            compose.waitUntil(5_000) { StandInUsers.idle(); compose.onAllNodesWithText("Changement de mot de passe").fetchSemanticsNodes().isEmpty() }
        }
        // Signing out and in again outside the activity shows the password itself changed, not
        // only that the dialog closed.
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        // Both sign-in tasks are read without waiting, so the test expects them to be complete
        // when returned.
        assertTrue(auth.signInWithEmailAndPassword("ana@example.com", StandInUsers.PASSWORD).exception != null)
        assertTrue(auth.signInWithEmailAndPassword("ana@example.com", "nouveau123").isSuccessful)
    }

    @Test
    @Config(qualifiers = "w411dp-h860dp") // the logout link, below the form, fits on screen
    fun logOutSignsOutAndClosesTheAccountScreen() {
        signedIn("+33611111111")
        ActivityScenario.launch(AccountActivity::class.java).use { scenario ->
            waitFor("Version")
            tapLink("Se déconnecter")
            waitFor("Etes vous sur de vouloir vous déconnecter ?")
            compose.onNodeWithText("Oui").performClick()
            // Runs pending work so the sign-out has taken effect before currentUser is read.
            StandInUsers.idle()
            assertNull(FirebaseAuth.getInstance().currentUser)
            // onActivity runs its block on the main thread; the flag is copied out and polled
            // until the account screen is finishing.
            compose.waitUntil(5_000) {
                StandInUsers.idle()
                var finishing = false
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
        }
    }
}
