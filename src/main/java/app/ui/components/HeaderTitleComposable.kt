/*
 * Lays out two full-width sample headers stacked in a column, one given a back-click handler and
 * one without, separated by a 100 dp gap.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object HeaderTitleComposable {
  @Composable
  fun renderTitle() {
    Column(modifier = Modifier.fillMaxWidth()) {
      // Passes the empty action, so this header's back click has a handler that does nothing.
      Header(text = "Header", onBackClick = HeaderNoOpAction::doNothing)
      Spacer(Modifier.height(100.dp))
      // No onBackClick is passed, so this header has no back button.
      Header(text = "Header Bis")
    }
  }
}
