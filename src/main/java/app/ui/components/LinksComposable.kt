/*
 * Renders a padded, full-width column of four sample link rows (Add, Dropdown, Arrow and Default),
 * each wired to its own empty click action.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LinksComposable {
  @Composable
  fun renderLinks() {
    Column(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
      LinkAdd(onClick = LinkAddAction::doNothing, text = "Link Add", imageVector = Icons.Filled.Add)
      // Every row after the first gets an 8 dp top padding to space the rows apart; the first row
      // sits directly under the column's own 16 dp padding.
      LinkDropdown(onClick = LinkDropdownAction::doNothing, text = "Link Dropdown", modifier = Modifier.padding(top = 8.dp))
      LinkArrow(onClick = LinkArrowAction::doNothing, text = "Link Arrow", modifier = Modifier.padding(top = 8.dp))
      LinkDefault(onClick = LinkDefaultAction::doNothing, text = "Link Default", modifier = Modifier.padding(top = 8.dp))
    }
  }
}
