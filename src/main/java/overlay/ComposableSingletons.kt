/*
 * Holds one composable lambda that draws a full-width box with a 6 dp reddish border and swallows
 * drag gestures; the overlay service sets it as the content of its second ComposeView.
 */
package overlay

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    val content: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .pointerInput(Unit) {
                            // Consuming each change keeps the drag from reaching other pointer
                            // handlers.
                            detectDragGestures { change, _ ->
                                change.consume()
                            }
                        }.fillMaxWidth()
                        .border(6.dp, Color(0xFFCF4526)),
            )
        }
}
