/*
 * Checks how incoming pushes become system notifications, and what the notification details screen
 * does when its button is pressed, under Robolectric. push puts notification-style keys and an
 * optional details id into a RemoteMessage and gives it to a freshly set-up messaging service. The
 * shadow NotificationManager in shown is then looked up by tag and id. tapIntent reads the Intent
 * saved inside a notification's PendingIntent. tapDetailsButton writes a document to the
 * "notifications" Firestore collection, opens the details activity on it, presses its labelled
 * button and returns the activity that press started.
 */
package notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di3.LauncherNotificationManager
import com.brarinix.rc.StandInUsers
import com.brarinix.rc.domain.LauncherMessagingService
import com.brarinix.rc.ui.screens.main.MainRCActivity
import com.google.firebase.FirebaseStandIn
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import notification.NotificationDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The shadow records every notification posted, so tests can look one up by tag and id or
     * count them all.
     */
    private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() = FirebaseStandIn.reset()

    /** A push as Firebase hands it over: a notification part plus data. */
    private fun push(tag: String, detailsId: String?) {
        // Keys with the "gcm.notification." prefix are read by RemoteMessage as its notification
        // part (title, body, channel, tag), while "notificationDetailsId" stays a plain data
        // entry.
        val extras = Bundle().apply {
            putString("gcm.notification.title", "Nouvel ami")
            putString("gcm.notification.body", "Léa vous a ajouté")
            putString("gcm.notification.android_channel_id", "amis")
            putString("gcm.notification.tag", tag)
            // With a null id the key is left out entirely, which is the case where the
            // notification gets no tap action.
            detailsId?.let { putString("notificationDetailsId", it) }
        }
        // Each push goes to a new service instance, so no state carries over from one push to the
        // next.
        Robolectric.setupService(LauncherMessagingService::class.java).onMessageReceived(RemoteMessage(extras))
    }

    private fun tapIntent(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    /** Opens the details of a notifications/{id} document and taps its button. */
    private fun tapDetailsButton(actionType: String, actionValue: String): Intent {
        // The write finishes before the activity starts, so the screen finds the document when it
        // loads "n1".
        StandInUsers.await(
            FirebaseFirestore.getInstance().collection("notifications").document("n1").set(
                mapOf("title" to "Bienvenue", "body" to "Découvrez l'aide à distance", "label" to "Ouvrir", "actionType" to actionType, "actionValue" to actionValue)
            )
        )
        val intent = Intent(app, NotificationDetailsActivity::class.java).putExtra("id", "n1")
        // The scenario is closed once the button is pressed; the Intent that the press started is
        // read after that.
        ActivityScenario.launch<NotificationDetailsActivity>(intent).use {
            compose.onNodeWithText("Bienvenue").assertExists()
            compose.onNodeWithText("Découvrez l'aide à distance").assertExists()
            compose.onNodeWithText("Ouvrir").performClick()
        }
        return shadowOf(app).nextStartedActivity
    }

    /** J26: an info push shows a notification whose tap opens its details. */
    @Test
    fun infoPushShowsANotificationThatOpensItsDetails() {
        push("amis", "welcome")
        // The notification is posted under the push's tag, here "amis", together with the fixed id
        // used by all these lookups.
        val notification = shown.getNotification("amis", 14)
        assertEquals("Nouvel ami", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Léa vous a ajouté", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("amis", notification.channelId)
        val tap = tapIntent(notification)
        // Tapping the notification opens the details screen and passes the push's details id as
        // the "id" extra.
        assertEquals(NotificationDetailsActivity::class.java.name, tap.component!!.className)
        assertEquals("welcome", tap.getStringExtra("id"))
    }

    /** Each shown push keeps its own details id; one without it has no tap action. */
    @Test
    fun pushesKeepTheirOwnDetailsAndOneWithoutIdHasNoTapAction() {
        // Each push uses its own tag, so all three notifications stay shown side by side instead
        // of replacing each other.
        push("a", "first")
        push("b", "second")
        push("c", null)
        assertEquals("first", tapIntent(shown.getNotification("a", 14)).getStringExtra("id"))
        assertEquals("second", tapIntent(shown.getNotification("b", 14)).getStringExtra("id"))
        // The push without a details id is still shown, but it has no contentIntent.
        assertNull(shown.getNotification("c", 14).contentIntent)
    }

    /** An account push (no icon) and showNotification take uids without digits or with more than nine; a tap opens the main screen. */
    @Test
    fun showNotificationTakesAnyUidAndOpensTheMainScreen() {
        // The manager is taken from the Koin container the app set up.
        val manager = GlobalContext.get().get<LauncherNotificationManager>()
        // A data-only message with no notification part, carrying uid, title and message as data
        // entries.
        Robolectric.setupService(LauncherMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app")
            .addData("uid", "abcDEFghi").addData("title", "Demande d'ami").addData("message", "Léa veut vous ajouter").build())
        manager.showNotification("Demande d'ami", "Marc veut vous ajouter", null, "a1b2c3d4e5f6g7h8i9j0k1")
        // Both the push and the direct call post a notification, so two are shown.
        assertEquals(2, shown.allNotifications.size)
        // The notification from the push is posted with no tag and id 0.
        val account = shown.getNotification(null, 0)
        assertEquals(LauncherNotificationManager.CHANNEL_ID, account.channelId)
        assertEquals("Léa veut vous ajouter", account.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(MainRCActivity::class.java.name, tapIntent(account).component!!.className)
    }

    /** J27: the details screen shows the document; its "url" button opens the link. */
    @Test
    fun detailsButtonOpensTheUrl() {
        // A "url" action turns into an ACTION_VIEW Intent whose data is the action value.
        val opened = tapDetailsButton("url", "https://example.com/aide")
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/aide", opened.dataString)
    }

    @Test
    fun telDetailsButtonDialsTheNumber() {
        // A "tel" action turns into ACTION_DIAL with the value prefixed by "tel:".
        val opened = tapDetailsButton("tel", "0102030405")
        assertEquals(Intent.ACTION_DIAL, opened.action)
        assertEquals("tel:0102030405", opened.dataString)
    }
}
