/*
 * Draws one page chip for a pager as a clickable rounded surface around a small label, with
 * background and text colors switching together to the theme's primary pair when selected.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppTheme

/**
 * Every parameter has a default, so the preview can render an unselected chip labelled 1 with no
 * arguments.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PagerItem(
    label: String = "1",
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The click sits on the surface, so the padded space beside the label also responds.
    Surface(
        modifier = Modifier.clickable { onClick.invoke() },
        shape = RoundedCornerShape(4.dp),
        color = if (selected) AppTheme.colors.primary else AppTheme.colors.surface
    ) {
        // Only horizontal padding is set, so the chip's height follows the 11sp text line.
        Text(
            modifier = Modifier.padding(horizontal = 9.dp),
            text = label,
            color = if (selected) AppTheme.colors.onPrimary else AppTheme.colors.onSurface,
            fontFamily = AppTheme.fontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
