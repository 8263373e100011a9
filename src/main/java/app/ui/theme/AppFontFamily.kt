package app.ui.theme

import app.settings.AppResources.TextSizes
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Nine entries; the last two pair textSize7 and textS with the same FontWeight.ExtraBold value.
 */
val AppFontFamily: FontFamily = FontFamily(
  Font(TextSizes.textSize0, FontWeight.Thin),
  Font(TextSizes.textSize1, FontWeight.ExtraLight),
  Font(TextSizes.textSize2, FontWeight.Light),
  Font(TextSizes.textSize3, FontWeight.Normal),
  Font(TextSizes.textSize4, FontWeight.Medium),
  Font(TextSizes.textSize5, FontWeight.SemiBold),
  Font(TextSizes.textSize6, FontWeight.Bold),
  Font(TextSizes.textSize7, FontWeight.ExtraBold),
  Font(TextSizes.textS, FontWeight.ExtraBold)
)
