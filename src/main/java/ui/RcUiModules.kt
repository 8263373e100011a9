/*
 * Declares a Koin module that registers app-wide singletons for Android framework objects, a
 * WindowManager and an Amplitude analytics client, plus factories for five view models. Each view
 * model's constructor arguments are resolved by type through get() from this or other loaded
 * modules, so the matching bindings must already exist when a view model is requested.
 */
package ui

import addfriend.AddFriendButtonViewModel
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.DefaultTrackingOptions
import com.amplitude.core.ServerZone
import android.app.NotificationManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import com.brarinix.rc.ui.components.permissionCard.PermissionCardViewModel
import app.config.ConfigRcViewModel
import app.friends.ViewModelWrapper
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import permission.ViewModelWithPermissionRepository

val rcUiModule = module {
    single { androidApplication().getPackageManager() }
    single { androidApplication().getContentResolver() }
    single { androidApplication().getSystemService(NotificationManager::class.java) }

    // On Android 11+ the WindowManager comes from an overlay window context on the default display.
    single {
        // The default display is looked up on every version but only used in the API 30 branch;
        // older versions take the WindowManager straight from the application.
        val display: Display = androidApplication().getSystemService(DisplayManager::class.java)
            .getDisplay(Display.DEFAULT_DISPLAY)
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                androidApplication().createDisplayContext(display)
                    .createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null)
            else -> androidApplication()
        }.getSystemService(WindowManager::class.java)
    }

    single {
        // NONE switches off the SDK's automatic tracking, so events come only from explicit calls.
        val amplitudeConfig = Configuration(
            apiKey = "YOUR_API_KEY",
            context = androidApplication(),
            serverZone = ServerZone.EU,
            defaultTracking = DefaultTrackingOptions.NONE
        )
        // Built lazily on first injection, then shared.
        Amplitude(amplitudeConfig)
    }

    // Scoped to the requesting ViewModelStore owner, so each owner keeps its own instance across
    // configuration changes.
    viewModel { ViewModelWrapper(get()) }
    viewModel { ViewModelWithPermissionRepository(get(), get()) }
    viewModel { AddFriendButtonViewModel(get(), get(), get()) }
    viewModel { PermissionCardViewModel(get(), get(), get()) }
    viewModel { ConfigRcViewModel(get(), get(), get()) }
}
