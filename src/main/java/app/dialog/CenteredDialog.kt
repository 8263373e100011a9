/*
 * Shows caller content in a Compose dialog window on a white card with 8 dp rounded corners and 24
 * dp inner padding, passing dismissal requests and window properties straight through to Dialog.
 */
package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun CenteredDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // Surface paints the white background in the rounded shape, and the padding below sits
        // inside that card.
        Surface(
            color = Color.White,
            shape = RoundedCornerShape(8.dp)
        ) {
            Box(
                modifier = Modifier.padding(24.dp),
                content = { content() }
            )
        }
    }
}
