package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

val defaultIconSize = 32.dp
val avatarSize = 32.dp
val mediumIconSize = avatarSize
val spacingXLarge = 24.dp
val spacingXxs = 2.dp
val spacingXs = 4.dp
val spacingSm = 8.dp
val spacingMd = 16.dp
val spacingLg = spacingXLarge
/**
 * Resolves to 32.dp through mediumIconSize and avatarSize, so resizing avatars also changes this
 * spacing.
 */
val spacingXl = mediumIconSize
val spacingXxl = 48.dp
val zeroSpacing = 0.dp

val maxWidth = 216.dp

val buttonHeight = 72.dp
val borderWidth = spacingXxs

val LocalCardInsets = staticCompositionLocalOf {
  CardInsets()
}
