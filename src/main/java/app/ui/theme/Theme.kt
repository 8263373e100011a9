package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

/**
 * Defaults come from AppTheme. Only colors pass through a remembered instance; cardInsets and
 * typography are provided exactly as passed in.
 */
@Composable
fun MainTheme(
  colors: ThemeColors = AppTheme.colors,
  typography: ThemeTypography = AppTheme.typography,
  cardInsets: CardInsets = AppTheme.cardInsets,
  content: @Composable () -> Unit,
) {
  // copy made once and kept across recompositions
  val colorsState = remember { colors.copy() }
  colorsState.update(colors) // refresh the kept copy with the incoming colors
  CompositionLocalProvider(
    LocalThemeColors provides colorsState, // instance with same reference, shows changes
    LocalCardInsets provides cardInsets,
    LocalTypography provides typography
  ) {
    content()
  }
}
