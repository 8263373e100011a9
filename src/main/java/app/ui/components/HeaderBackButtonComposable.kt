/*
 * Draws the ic_back drawable as an icon labelled "back button" for screen readers; the icon itself
 * handles no clicks.
 */
package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.settings.R

object HeaderBackButtonComposable {
  @Composable
  fun renderBackButton() {
    Icon(
      painter = painterResource(R.drawable.ic_back),
      contentDescription = "back button",
    )
  }
}
