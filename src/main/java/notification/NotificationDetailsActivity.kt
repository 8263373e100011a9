/*
 * Shows one notification's details, loaded by an id passed in the launching intent. onCreate and
 * onNewIntent both hand that id to the view model, and the composed screen reads the view model's
 * uiState. While loading is true the screen shows a spinner. Otherwise it shows the title and
 * body, and a bottom button when the notification carries an action label and type. Because
 * uiState is Compose state, each change the view model makes redraws this screen.
 */
package notification

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.ButtonDefault
import app.ui.components.Loading
import app.ui.theme.AppTheme
import app.ui.theme.MainTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationDetailsActivity : ComponentActivity() {
    private val viewModel: NotificationDetailsViewModel by viewModel()
    companion object {
        // Key of the intent extra holding the notification id; onNewIntent reads the same key
        // written as a literal.
        const val idExtraKey = "id"
        const val detailsIdKey = "notificationDetailsId"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extra, nothing loads and the screen shows the default NotificationDetail with
        // loading false.
        intent.getStringExtra(idExtraKey)?.let { viewModel.loadNotificationDetails(it) }

        setContent {
            MainTheme {
                Column(
                    Modifier
                        .padding(24.dp)
                        .fillMaxWidth()
                ) {
                    // This reads uiState during composition, so each new uiState the view model
                    // assigns recomposes this branch.
                    if (viewModel.uiState.loading) {
                        Box(contentAlignment = Alignment.Center) {
                            Loading()
                        }
                    } else {
                        with(viewModel.uiState.notificationDetail) {
                            Text(title, modifier = Modifier.padding(top = 16.dp), style = AppTheme.typography.title)
                            Text(body, modifier = Modifier.padding(top = 16.dp), style = AppTheme.typography.body)
                            // Takes the Column's leftover height, which pushes the button that
                            // follows to the bottom.
                            Spacer(Modifier.weight(1f))
                            // The button appears only when both fields are set; an actionType
                            // other than "url" or "tel" gives a button whose click does nothing.
                            if (label != null && actionType != null) {
                                // Opens the action's link or dials its phone number
                                val onClick = {
                                    if (actionType == "url") {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(actionValue)
                                        startActivity(intent)
                                    } else if (actionType == "tel") {
                                        val intent = Intent(Intent.ACTION_DIAL)
                                        // The tel scheme is added here, so actionValue "123" dials
                                        // "tel:123", while a url actionValue must already be a
                                        // full link.
                                        intent.data = Uri.parse("tel:${actionValue}")
                                        startActivity(intent)
                                    }
                                }
                                ButtonDefault(onClick = onClick, text = label.toString(), modifier = Modifier.align(Alignment.CenterHorizontally))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onCreate does not run again for a reused instance, so replacing the stored intent keeps
        // getIntent pointing at the newest launch.
        setIntent(intent)
        intent?.getStringExtra("id")?.let {
            viewModel.loadNotificationDetails(it)
        }
    }
}
