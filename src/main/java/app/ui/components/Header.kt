/*
 * Draws a screen title bar: a Surface marked as an accessibility heading holds a full-width
 * centred title and an optional circular back button laid over its start edge. The button appears
 * only when a back callback is supplied, and its icon content comes from
 * HeaderSingletons.backButtonLambda. A Pixel 3A preview shows the header with the button visible.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices.PIXEL_3A
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppTheme
import app.ui.theme.MainTheme
import app.ui.theme.backButtonColor
import app.ui.theme.buttonHeight
import app.ui.theme.defaultIconSize
import app.ui.theme.spacingXLarge

/**
 * An empty lambda is passed as onBackClick rather than null, so the preview includes the back
 * button.
 */
@Preview(device = PIXEL_3A, showBackground = true)
@Composable
fun ExampleHeader() {
    MainTheme {
        Header("Header Title", Modifier, {})
    }
}

@Composable
fun Header(
    text: String,
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
) {
    // The heading semantics let screen readers navigate to the title. The minimum height of
    // defaultIconSize keeps the bar from collapsing below the button size when the text is short.
    Surface(
        modifier =
            modifier
                .semantics { heading() }
                .heightIn(min = defaultIconSize),
        color = AppTheme.colors.surface,
        contentColor = AppTheme.colors.onSurface,
    ) {
        // Both children are stacked in this Box, so the button sits on top of the text instead of
        // pushing it aside. The title stays centred across the full width whether or not the
        // button is shown.
        Box(contentAlignment = Alignment.CenterStart) {
            // The explicit fontSize, fontWeight and color override the matching values from the
            // title style; only its other attributes still apply.
            Text(
                text = text,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = defaultIconSize)
                        .padding(horizontal = spacingXLarge, vertical = 12.dp),
                color = AppTheme.colors.onSurface,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            // A null callback leaves out the whole button and its padding.
            if (onBackClick != null) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.padding(start = spacingXLarge),
                ) {
                    // The clip comes before background, so the fill is painted as a circle. The
                    // button is 16.dp smaller than buttonHeight.
                    IconButton(
                        onClick = onBackClick,
                        modifier =
                            Modifier
                                .size(buttonHeight - 16.dp)
                                .clip(CircleShape)
                                .background(backButtonColor),
                    ) {
                        HeaderSingletons.backButtonLambda()
                    }
                }
            }
        }
    }
}
