/*
 * Holds a reusable composable lambda that draws the filled visibility icon, labeled "Show
 * password" for accessibility.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TextFieldSingletons {
    /**
     * The lambda has no click handling of its own, and the zero padding adds no space around the
     * icon.
     */
    val showPasswordIcon = @Composable {
        Icon(
            imageVector = Icons.Filled.Visibility,
            contentDescription = "Show password",
            modifier = Modifier.padding(0.dp)
        )
    }
}
