/*
 * Provides four clickable, link-style composables that pair a label with an optional icon, plus an
 * IDE preview. Each builds its Modifier chain with clickable first and the caller's modifier after
 * it, so padding or sizing from the caller lands inside the touch area and enlarges it. The
 * composables keep no state and pass each click straight to the caller's onClick lambda. They
 * differ only in layout: icon before text, text and icon pushed to opposite edges, text alone, or
 * text followed by an icon at a fixed gap.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppFontFamily
import app.ui.theme.AppTheme
import app.ui.theme.MainTheme
import app.ui.theme.TextColor

/**
 * Draws the icon first, then the label 4 dp to its right; color tints only the icon, while the
 * label always uses TextColor at 16 sp.
 */
@Composable
fun LinkAdd(
    onClick: () -> Unit,
    text: CharSequence,
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
    contentDescription: String? = null
) {
    Row(
        modifier = Modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            tint = color
        )
        // Calling toString keeps only the plain characters, so any styling spans carried by the
        // CharSequence are dropped.
        Text(
            text.toString(),
            modifier = Modifier.padding(start = 4.dp),
            color = TextColor,
            fontSize = 16.sp,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Fills the parent's width, and SpaceBetween places the label at the start edge and the icon at
 * the end edge; the icon defaults to a drop-down arrow, and color again tints only the icon.
 */
@Composable
fun LinkArrow(
    onClick: () -> Unit,
    text: CharSequence,
    imageVector: ImageVector = Icons.Default.ArrowDropDown,
    modifier: Modifier = Modifier,
    color: Color = TextColor,
    contentDescription: String? = null,
) {
    // fillMaxWidth comes before the caller's modifier, so a narrower width passed in by the caller
    // is held to the parent's width and cannot shrink the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text.toString(),
            color = TextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            modifier = Modifier.padding(start = 4.dp),
            tint = color
        )
    }
}

/**
 * The only variant without an icon, and the only one where color, fontWeight, fontSize and
 * textDecoration style the label itself.
 */
@Composable
fun LinkDefault(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = 16.sp,
    textDecoration: TextDecoration = TextDecoration.None
) {
    Text(
        text.toString(),
        modifier = Modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .then(modifier),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = AppFontFamily,
        textDecoration = textDecoration,
        textAlign = TextAlign.Center
    )
}

/**
 * Places the label first and the icon after it with a fixed 72 dp gap, rather than pushing the
 * icon to an edge. The row is therefore as wide as the label plus 72 dp plus the icon.
 */
@Composable
fun LinkDropdown(
    onClick: () -> Unit,
    text: CharSequence,
    imageVector: ImageVector = Icons.Default.ArrowDropDown,
    modifier: Modifier = Modifier,
    color: Color = TextColor,
    contentDescription: String? = null,
) {
    Row(
        modifier = Modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text.toString(),
            color = TextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            modifier = Modifier.padding(start = 72.dp),
            tint = color
        )
    }
}

/**
 * Renders an underlined 25 sp LinkDefault inside MainTheme on the pixel_3a device profile; its
 * click lambda does nothing.
 */
@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_3a")
@Composable
fun LinksPreview() {
    MainTheme {
        LinkDefault(
            {},
            "Link",
            fontSize = 25.sp,
            fontWeight = FontWeight.Normal,
            textDecoration = TextDecoration.Underline
        )
    }
}
