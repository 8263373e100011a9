/*
 * Makes a lifecycle-aware service act as the owner Compose views need, supplying a saved-state
 * registry, a view-model store and a context for overlay windows. Subclasses must call through to
 * onCreate so the registry gets restored.
 */
package overlay

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

abstract class LifecycleServiceBase : LifecycleService(), SavedStateRegistryOwner, ViewModelStoreOwner {
    /**
     * Lazy without locking, so it must only be touched from one thread.
     */
    val savedStateRegistryController by lazy(LazyThreadSafetyMode.NONE) {
        SavedStateRegistryController.create(this)
    }
    val viewModelStoreLazy: ViewModelStore by lazy {
        ViewModelStore()
    }

    // On API 30+ overlay windows need a window context of the overlay type
    val windowContext: Context by lazy {
        val displayManager = getSystemService(DisplayManager::class.java)
        val display: Display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
        // Below API 30 the service itself serves as the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            createDisplayContext(display).createWindowContext(
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                null,
            )
        } else {
            this
        }
    }

    // SavedStateRegistryOwner
    override val savedStateRegistry get() = savedStateRegistryController.savedStateRegistry

    // ViewModelStoreOwner
    override val viewModelStore get() = viewModelStoreLazy

    override fun onCreate() {
        super.onCreate()
        // Passing null restores with no saved bundle; the registry must be restored before
        // anything reads from it.
        savedStateRegistryController.performRestore(null)
    }
}
