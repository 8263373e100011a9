package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LinksComposable {
  @Composable
  fun renderLinks() {
    // Padding comes before fillMaxWidth, so the content fills the width less 16 dp.
    Column(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
      LinkAdd(action = LinkAddAction::doNothing, label = "Link Add", icon = b2.o0_2.a(u1.a_2.b))
      // Each link after the first has 8 dp top padding to space them evenly.
      LinkDropdown(action = LinkDropdownAction::doNothing, label = "Link Dropdown", modifier = Modifier.padding(top = 8.dp))
      LinkArrow(action = LinkArrowAction::doNothing, label = "Link Arrow", modifier = Modifier.padding(top = 8.dp))
      LinkDefault(action = LinkDefaultAction::doNothing, label = "Link Default", modifier = Modifier.padding(top = 8.dp))
    }
  }
}
