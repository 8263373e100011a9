/*
 * Renders the account screen from a flow of nullable user models. The collected value picks one of
 * three branches, and each new emission recomposes the screen. A null value shows LoginView. The
 * placeholder user whose uid is "loading" shows a centered spinner. Any other user shows a header
 * with a back arrow and a title, then an account icon, then AccountComponentView, stacked from the
 * top and centered horizontally.
 */
package app.account2

import account.AccountComponentView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.interaction.MutableInteractionSource
import app.extensions.findActivity
import app.login.ui.LoginView
import app.ui.components.Loading
import app.ui.theme.AppColors
import app.ui.theme.AppFontFamily
import app.user.UserModel
import kotlinx.coroutines.flow.Flow

@Composable // Marqueur (indique à Compose qu'on écrit
                                   // un composant UI)
fun AccountActivityUi(
    userFlow: Flow<UserModel?>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back arrow's click handler closes the screen by calling finish on this activity, so
        // the activity is looked up once per composition here rather than inside the lambda.
        val activity = LocalContext.current.findActivity()

        // membre collectAsState = flux en temps réel

        val user = userFlow.collectAsState(
            initial = UserModel("loading", null, null, null, null, null, null, false, emptyList())
        ).value // récup état utilisat
        // Until the flow emits, collectAsState returns the initial placeholder with uid "loading",
        // so the spinner branch shows first. A null emission then switches to the login view, and
        // any real user switches to the account content.
        if (user == null) {
            LoginView()

        } else if(user.uid == "loading") {
            // The Box fills the whole column area so that Loading sits in the middle of the screen
            // rather than at the top.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ){
                Loading()
            }
        } else {
            // A full-width Box lets the arrow align to the start edge and the title to the exact
            // center independently, so the title stays centered whatever the arrow's width is.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The interaction source is remembered so it survives recomposition, and the
                // unbounded ripple may draw outside the icon's own bounds.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "Retour",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { activity.finish() }
                        )
                )

                Text(
                    text = "Mon compte",
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = AppColors.text,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = AppFontFamily
                    )
                )
            }
            // Padding is applied before size, so the 32 dp gap sits above the icon and the drawn
            // icon stays 56 dp.
            Icon(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .size(56.dp),
                imageVector = Icons.Outlined.AccountCircle,
                contentDescription = "Illustration",
                tint = AppColors.illustration
            )
            AccountComponentView(
                modifier = Modifier
                    .padding(top = 32.dp)
            )

        }
    }
}
