package app.dialog

import androidx.compose.runtime.Composable

/** A dialog with the app's plain frame. */
@Composable
fun SimpleDialog(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    CenteredDialog(onDismissRequest = onDismissRequest, content = content)
}
