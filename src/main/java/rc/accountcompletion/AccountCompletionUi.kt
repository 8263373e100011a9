/*
 * Lays out the account completion screen as one padded column: a centered header with the app logo
 * and a title prompt, followed by the shared account form component. The composable takes no
 * parameters and holds no state, so every size and style is fixed here.
 */
package rc.accountcompletion

import account.AccountComponentView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.TitleTextColor
import app.ui.theme.AppFontFamily
import com.brarinix.rc.R

@Composable
fun AccountCompletionUi() {
    // Outer 24dp padding on all sides frames both the header and the form below it.
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
    ) {
        // Header: logo and title
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Logo de l'application
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 30.dp,
                        top = 24.dp,
                        end = 30.dp,
                    )
                    .heightIn(max = 56.dp),
                painter = painterResource(id = R.drawable.new_brarinix_logo_full),
                contentDescription = "Logo Exemple",
            )

            // FontWeight(700) is bold, and the 32sp line height is double the 16sp font size,
            // which adds space between wrapped lines.
            Text(
                text = "Dîtes nous en plus sur vous pour bien démarrer \uD83D\uDE42",
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.4.sp,
                    textAlign = TextAlign.Center,
                    color = TitleTextColor,
                    lineHeight = 32.sp
                )
            )
        }

        // Keeps the form 24dp below the header block.
        AccountComponentView(
            modifier = Modifier.padding(
                top = 24.dp,
            ),
        )
    }
}
