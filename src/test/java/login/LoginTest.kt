/*
 * Drives the login, sign-up, forgotten-password and Google sign-in flows through the Compose
 * screens of MainRCActivity and ForgotPasswordActivity under Robolectric. Each test seeds accounts
 * with StandInUsers and launches its own activity with ActivityScenario. It then types into fields
 * found by content description and presses buttons found by their French text. Before checking
 * FirebaseAuth, Firestore or FirebaseStandIn, it waits for a result text to appear. setUp runs
 * before every test, so no accounts are carried over between tests. waitFor is the sync point, so
 * assertions about backend state belong after it.
 */
package login

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.test.core.app.ActivityScenario
import app.settings.PreferencesHolder
import com.brarinix.login.ui.forgoPassword.ForgotPasswordActivity
import com.brarinix.rc.StandInUsers
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Robolectric runner supplies the Android framework needed for ActivityScenario and for the
 * shadowOf lookups used in the last two tests.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * An empty compose rule launches nothing itself; it finds the Compose content of whichever
     * activity the test has launched through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        StandInUsers.reset()
        // Every text lookup in this class is in French, so the default locale is set before any
        // activity is launched.
        Locale.setDefault(Locale.FRANCE)
    }

    /**
     * The field argument is a content description, not visible text; in signUp, "+33" and "Minimum
     * 8 caractères" are such descriptions.
     */
    private fun type(field: String, text: String) = compose.onNodeWithContentDescription(field).performTextInput(text)

    /**
     * Scrolls the node into view, then taps its centre with a touch gesture, unlike press, which
     * sends a semantics click.
     */
    private fun tapLink(text: String) = compose.onNodeWithText(text).performScrollTo().performTouchInput { click() }

    /**
     * Polls for up to 5,000 ms and fails with a timeout if the text never shows. Each poll first
     * calls StandInUsers.idle(), then matches by substring, so a fragment of a longer message is
     * enough.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) {
        StandInUsers.idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Clicks a button, scrolled into the small Robolectric screen first. */
    private fun press(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * The link and the login form's submit button share the label "Se connecter", which tests
     * press again after this.
     */
    private fun openLogin() {
        StandInUsers.idle()
        tapLink("Se connecter")
    }

    @Test
    fun logInWithEmailAndPasswordLeavesTheLoginScreenAndRegistersTheDeviceToken() {
        val uid = StandInUsers.create("ana@example.com", "Ana", "Martin", "+33611111111")
        ActivityScenario.launch(MainRCActivity::class.java).use {
            openLogin()
            type("Email", "ana@example.com")
            type("Mot de passe", StandInUsers.PASSWORD)
            press("Se connecter")
            waitFor("Mon compte")
            // The !! throws if nobody is signed in, so this line must stay after the waitFor.
            assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
            // await blocks on the Firestore Task, so the document can be read synchronously in the
            // test.
            val doc = StandInUsers.await(FirebaseFirestore.getInstance().collection("users").document(uid).get())
            // The cast fails the test if tokenFCM is missing or is not a list, as well as when the
            // list is empty.
            assertTrue((doc.get("tokenFCM") as List<*>).isNotEmpty())
        }
    }

    @Test
    fun loginChecksShowTheirMessages() {
        StandInUsers.create("ana@example.com", "Ana", "Martin", "+33611111111")
        ActivityScenario.launch(MainRCActivity::class.java).use {
            openLogin()
            press("Se connecter")
            waitFor("L'email doit être renseigné")
            type("Email", "ana@example.com")
            press("Se connecter")
            waitFor("Le mot de passe doit être renseigné")
            type("Mot de passe", "wrong-password")
            press("Se connecter")
            waitFor("L'email ou le mot de passe est incorrect.")
        }
    }

    /**
     * "Je m'inscris" is pressed twice: the first press leaves the email screen for the form, and
     * the second submits the filled form.
     */
    private fun signUp(email: String) {
        type("Email", email)
        press("Je m'inscris")
        type("Prénom", "Léa")
        type("Nom", "Dupont")
        // The phone is typed in national form, with spaces and a leading 0, into the field
        // described "+33".
        type("+33", "06 12 34 56 78")
        type("Minimum 8 caractères", StandInUsers.PASSWORD)
        press("Je m'inscris")
    }

    @Test
    fun signUpCreatesTheAccountAndSignsIn() {
        ActivityScenario.launch(MainRCActivity::class.java).use {
            StandInUsers.idle()
            signUp("lea@example.com")
            waitFor("Mon compte")
            val doc = StandInUsers.await(FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().currentUser!!.uid).get())
            // Traced from signUp, "06 12 34 56 78" is stored as "+33612345678": spaces removed,
            // leading 0 dropped, +33 prefixed.
            assertEquals("+33612345678", doc.getString("phoneNumber"))
        }
    }

    @Test
    fun signUpWithATakenEmailShowsItsMessage() {
        // Seeds the same email that signUp will use, so account creation is refused.
        StandInUsers.create("lea@example.com", "Léa", "Autre", "+33699999999")
        ActivityScenario.launch(MainRCActivity::class.java).use {
            StandInUsers.idle()
            signUp("lea@example.com")
            waitFor("L'email est déjà inscrit")
        }
    }

    @Test
    fun forgotPasswordSendsTheResetEmailAndShowsTheConfirmation() {
        StandInUsers.create("ana@example.com", "Ana", "Martin", "+33611111111")
        ActivityScenario.launch(MainRCActivity::class.java).use { main ->
            openLogin()
            tapLink("Mot de passe oublié ?")
            var started: String? = null
            // Robolectric records the started intent instead of launching it, so the link is
            // checked by class name here and the second block launches ForgotPasswordActivity on
            // its own.
            main.onActivity { started = shadowOf(it).nextStartedActivity.component!!.className }
            assertEquals(ForgotPasswordActivity::class.java.name, started)
        }
        ActivityScenario.launch(ForgotPasswordActivity::class.java).use { scenario ->
            type("Adresse email", "ana@example.com")
            press("Réinitialiser mon mot de passe")
            waitFor("un email de réinitialisation du mot de passe a été envoyé")
            // Exactly one reset email to the typed address is expected.
            assertEquals(listOf("ana@example.com"), FirebaseStandIn.passwordResetEmails)
            press("Quitter")
            // "Quitter" must finish the activity; isFinishing is read on the main thread through
            // onActivity.
            var finishing = false
            scenario.onActivity { finishing = it.isFinishing }
            assertTrue(finishing)
        }
    }

    @Test
    fun googleButtonSignsTheGoogleAccountIn() {
        FirebaseStandIn.addGoogleAccount("google-token-1", "paul@gmail.com", "Paul", "Google")
        ActivityScenario.launch(MainRCActivity::class.java).use { scenario ->
            StandInUsers.idle()
            press("Continuer avec Google")
            // Lets the button's work run so that the IntentSender launch is recorded before it is
            // read.
            StandInUsers.idle()
            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastIntentSenderRequest
                assertNotNull(request)
                (activity as ComponentActivity).activityResultRegistry.dispatchResult(
                    request.requestCode, Activity.RESULT_OK, SignInClient.resultIntent("google-token-1"))
            }
            // Idles again so the sign-in started by the result finishes before currentUser is
            // read.
            StandInUsers.idle()
            assertEquals("paul@gmail.com", FirebaseAuth.getInstance().currentUser!!.email)
        }
    }
}
