/*
 * Shows a read-only string styled as a form field that reacts to taps, along with a Pixel 3A
 * preview of it inside the app theme.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices.PIXEL_3A
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import app.ui.theme.MainTheme
import app.ui.theme.AppFontFamily
import app.ui.theme.fieldTextColor

/**
 * Read-only text styled as a form field that calls [onClick] when tapped.
 */
@Composable
fun FieldDefault(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
) {
    // The CharSequence is flattened with toString, so any span styling is lost. Because clickable
    // comes before the caller's modifier, padding passed in by the caller falls inside the
    // tappable area.
    Text(
        text.toString(),
        modifier =
            Modifier
                .clickable { onClick() }
                .then(modifier),
        color = fieldTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFontFamily,
        textAlign = TextAlign.Start,
    )
}

@Preview(device = PIXEL_3A, showBackground = true, showSystemUi = true)
@Composable
fun FieldsPreview() {
    MainTheme {
        // Uses a no-op click handler, so the preview shows only the styling.
        FieldDefault(onClick = {}, text = "Hello!", modifier = Modifier)
    }
}
