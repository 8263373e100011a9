/*
 * Draws a round contact avatar at a square size in dp, 88 by default. When the contact has a
 * non-blank photo URI, Coil loads it cropped into a circle; otherwise an outlined circle shows one
 * character taken from the contact's data. A null contact falls through to the outlined circle
 * with empty text.
 */
package app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeColors
import app.ui.theme.AppFontFamily
import auth.model.ContactModel
import coil.compose.AsyncImage

@Composable
fun ContactIcon(
    contact: ContactModel?,
    modifier: Modifier = Modifier,
    size: Int = 88,
) {
    var contactPhoto: String? = contact?.photoUri
    // The fixed size is applied first and the caller's modifier is chained after it.
    Box(
        modifier = Modifier.size(size.dp).then(modifier))
    {
        if (!contactPhoto.isNullOrBlank())
            // Crop with a 1:1 aspect ratio fills the whole square before the circular clip, so
            // non-square photos are never letterboxed. A null content description means
            // accessibility services skip the image.
            AsyncImage(
                model = contactPhoto,
                modifier = Modifier
                    .size(size.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        else {
            Box(
                modifier = Modifier
                    .size(size.dp)
                    .clip(CircleShape)
                    .border(1.dp, ThemeColors.avatarBackground, CircleShape),
                contentAlignment = Alignment.Center,
            ){

                // An empty name falls back to the phone value, and with neither present the text
                // is empty. The font is half the icon size, so the default 88 gives 44.sp.
                Text(
                    // Initial of the name, else the first character of the phone numbers
                    text = (contact?.name?.firstOrNull()?.uppercase()
                        ?: contact?.phoneNumber?.values?.firstOrNull()?.value?.firstOrNull()
                        ?: "").toString(),
                    color = ThemeColors.avatarText,
                    fontSize = (size/2).sp,
                    style = TextStyle(
                        fontFamily = AppFontFamily,
                        fontWeight = FontWeight(500),
                        letterSpacing = .6.em
                    )
                )
            }
        }
    }
}

@Preview (
    showBackground = true,
    device = Devices.PIXEL_3A
)
@Composable
fun ExampleContactIcon() {
    ContactIcon(contact = ContactModel(name = "Roger"))
}
