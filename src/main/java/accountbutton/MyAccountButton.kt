/*
 * Draws a tappable column with an account icon above a "Mon compte" label, and opens
 * AccountActivity when any part of the column is tapped. The click handler uses the context taken
 * from the composition to start the activity. Colors and font come from the app theme.
 */
package accountbutton

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppFontFamily
import app.ui.theme.IconColor
import app.ui.theme.TextColor
import com.brarinix.login.ui.screen.account.AccountActivity

@Composable
fun MyAccountButton() {
    val context = LocalContext.current
    // Remembered so the same interaction source is kept across recompositions and passed together
    // with the custom ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple is unbounded, so touch feedback may spread beyond the column instead of being
    // clipped to its bounds.
    Column(
        modifier = Modifier.clickable(indication = ripple(bounded = false),
                                      interactionSource = interactionSource
        ) {
            // A new explicit Intent is built on each tap, with no extra flags.
            context.startActivity(Intent(context, AccountActivity::class.java))
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description matches the visible label, so screen readers announce the same
        // text shown below.
        Icon(
            imageVector = Icons.Outlined.AccountCircle,
            contentDescription = "Mon compte",
            tint = IconColor
        )
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = "Mon compte",
            style = TextStyle(
                color = TextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = AppFontFamily,
                letterSpacing = 0.6.sp,
                lineHeight = 16.sp,
            )
        )
    }
}
