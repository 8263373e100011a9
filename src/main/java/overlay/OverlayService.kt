/*
 * Shows the subclass's Compose Content in a floating overlay window that the user can drag around
 * the screen. onCreate makes the service the lifecycle, view-model and saved-state owner of two
 * ComposeViews, then adds only the first to the window manager; onDestroy removes it.
 * DraggableContainer turns drag deltas into the window's x and y, so the window follows the
 * finger.
 */
package overlay

import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import kotlin.math.roundToInt

abstract class OverlayService : LifecycleServiceBase() {
    /**
     * Wrap-content overlay window that never takes key focus, so the app underneath keeps its
     * input; the translucent format lets content have transparency.
     */
    val layoutParams by lazy {
        WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            // With this gravity, x offsets from the horizontal center and y from the top edge.
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
    }
    private val windowManager by lazy {
        windowContext.getSystemService(WindowManager::class.java)
    }
    /**
     * Total drag offset in pixels, held as Compose state; starting at zero puts the window at top
     * center.
     */
    var position by mutableStateOf(Offset.Zero)

    val overlayView by lazy { ComposeView(windowContext) }
    val dummyView by lazy { ComposeView(windowContext) }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()

        overlayView.apply {
            overlayView.setViewTreeLifecycleOwner(this@OverlayService)
            overlayView.setViewTreeViewModelStoreOwner(this@OverlayService)
            overlayView.setViewTreeSavedStateRegistryOwner(this@OverlayService)
            setContent {
                this@OverlayService.Content()
            }
        }

        // Set up like overlayView but not added to the window manager here.
        dummyView.apply {
            dummyView.setViewTreeLifecycleOwner(this@OverlayService)
            dummyView.setViewTreeViewModelStoreOwner(this@OverlayService)
            dummyView.setViewTreeSavedStateRegistryOwner(this@OverlayService)
            setContent(ComposableSingletons.content)
        }

        windowManager.addView(
            overlayView,
            layoutParams,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        windowManager.removeView(overlayView)
    }

    @Composable
    abstract fun Content()

    @Composable
    fun DraggableContainer(
        modifier: Modifier = Modifier,
        content: @Composable BoxScope.() -> Unit,
    ) {
        Box(
            modifier =
                modifier
                    .pointerInput(Unit) {
                        // Each drag event adds its delta to position and pushes the rounded offset
                        // into layoutParams, then updateViewLayout moves the window. Example: two
                        // deltas of (3.4, 0) give position.x 6.8 and layoutParams.x 7.
                        detectDragGestures(
                            onDrag = { change, dragAmount ->
                                change.consume()
                                position += dragAmount
                                layoutParams.x = position.x.roundToInt()
                                layoutParams.y = position.y.roundToInt()
                                windowManager.updateViewLayout(overlayView, layoutParams)
                            },
                        )
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}
