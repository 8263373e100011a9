package com.brarinix.rc

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.PreferencesHolder
import app.subscription.UserRepository
import coil.ImageLoaderFactory
import com.brarinix.rc.ui.screens.carousel.CarouselOnboardingActivity
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.firebase.FirebaseStandIn
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.ViewModelWithPermissionRepository
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The rule launches no activity; ActivityScenario and Robolectric controllers supply the
     * compositions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application Robolectric builds from the manifest, expected to be RcApplication.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * firstLaunch = true leaves the first_launch flag unset after the clear, so it reads as true
     * and the carousel shows.
     */
    @Before
    fun setUp() = StandInUsers.reset(firstLaunch = true)

    /** Clicks the one node with this text that lies on screen (the pager composes its neighbours). */
    private fun clickShown(text: String) {
        // All matches are indexed, since the pager also composes off-screen pages with the same
        // text. single fails if no match, or more than one, is displayed.
        val nodes = compose.onAllNodesWithText(text)
        (0 until nodes.fetchSemanticsNodes().size).map { nodes[it] }.single { it.isDisplayed() }.performClick()
        // Waits for the page change the click starts before the next lookup.
        compose.waitForIdle()
    }

    /**
     * commit writes synchronously, so the flag is stored before the activity reads it.
     */
    private fun finishOnboarding() = PreferencesHolder.preferences.edit().putBoolean("first_launch", false).commit()

    @Test
    fun startWiresPreferencesLoggingImagesAndKoin() {
        // Getting both objects from Koin fails the test if their modules were not loaded at start.
        assertTrue(app is RcApplication)
        val koin = GlobalContext.get()
        koin.get<UserRepository>()
        koin.get<ViewModelWithPermissionRepository>()
        // The planted tree forwards this debug line to Crashlytics, so it must appear in its logs.
        Timber.d("started")
        assertTrue(FirebaseCrashlytics.getInstance().logs.contains("started"))
        // Coil asks the Application for its loader; its disk cache must sit in a directory named
        // image_cache.
        val loader = (app as ImageLoaderFactory).newImageLoader()
        assertEquals("image_cache", loader.diskCache!!.directory.toFile().name)
    }

    @Test
    fun firstLaunchShowsTheCarouselThenTheLoginScreen() {
        // On a first launch the main activity finishes itself at once and starts the carousel.
        val main = Robolectric.buildActivity(MainRCActivity::class.java).setup().get()
        assertTrue(main.isFinishing)
        assertEquals(CarouselOnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        ActivityScenario.launch(CarouselOnboardingActivity::class.java).use { scenario ->
            compose.onNodeWithText("Restez connectés avec tous les membres de votre famille").assertExists()
            // Two Continue clicks walk the pages; the last button ends the onboarding and opens
            // the main activity.
            clickShown("Continuer")
            compose.onNodeWithText("Gagnez en autonomie grâce à Aidora").assertExists()
            clickShown("Continuer")
            clickShown("Essayer l'aide à distance")
            // The carousel stores first_launch as false before it leaves.
            assertFalse(PreferencesHolder.preferences.getBoolean("first_launch", true))
            assertEquals(MainRCActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        ActivityScenario.launch(MainRCActivity::class.java).use {
            // Drains the main looper, so the signed-out state reaches the screen and the sign-up
            // button shows.
            StandInUsers.idle()
            compose.onNodeWithText("Je m'inscris").assertExists()
        }
    }

    @Test
    fun aUserWithoutPhoneCompletesTheAccountFirst() {
        finishOnboarding()
        // With phone = null, create stores a placeholder number and then clears it, leaving an
        // account without a phone number.
        StandInUsers.create("ana@example.com", "Ana", "Martin", phone = null)
        StandInUsers.signIn("ana@example.com")
        ActivityScenario.launch(MainRCActivity::class.java).use {
            StandInUsers.idle()
            // Waits for the account-completion prompt that such a user sees first.
            compose.waitUntil { compose.onAllNodesWithText("Dîtes nous en plus sur vous pour bien démarrer 🙂").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun friendsHomeShowsAFriendAndTheRequestsOfBothKinds() {
        // Builds all three states for the signed-in user: two sent requests, one of them later
        // confirmed into a friendship, and one request received from a third user.
        finishOnboarding()
        val me = "me@example.com"
        StandInUsers.create(me, "Paul", "Durand", "+33611111111")
        StandInUsers.create("ami@example.com", "Léa", "Ami", "+33622222222")
        StandInUsers.create("recu@example.com", "Marc", "Recu", "+33633333333")
        StandInUsers.create("envoi@example.com", "Zoé", "Envoi", "+33644444444")
        StandInUsers.signIn(me)
        StandInUsers.call("V3_addFriend", "+33622222222")
        StandInUsers.call("V3_addFriend", "+33644444444")
        // The uid of the user signed in at this point, whom the friend confirms by uid.
        val meUid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        StandInUsers.signIn("ami@example.com")
        StandInUsers.call("V3_confirmFriendRequest", meUid)
        StandInUsers.signIn("recu@example.com")
        StandInUsers.call("V3_addFriend", "+33611111111")
        StandInUsers.signIn(me)
        ActivityScenario.launch(MainRCActivity::class.java).use {
            StandInUsers.idle()
            // Waits for the friend's card before checking the help text, the received request and
            // its accept button.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Léa Ami").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Demander de l'aide", substring = true).assertExists()
            compose.onNodeWithText("Marc Recu").assertExists()
            compose.onNodeWithText("Accepter").assertExists()
            // The sent request lies further down the list, so the test scrolls to it before
            // checking its cancel button.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText("Zoé Envoi"))
            compose.onNodeWithText("Annuler l'ajout").assertExists()
            compose.onNodeWithText("Mon compte").assertExists()
        }
    }
}
