/*
 * Koin module: both view models are factories, so each request builds a new one, while
 * ScreenCaptureManager is created once and shared.
 */
package di

import call.CallViewModel
import com.brarinix.pem.ui.inncoming.PemViewModel
import com.brarinix.pem.video.screencapturer.ScreenCaptureManager
import org.koin.core.module.Module
import org.koin.dsl.module

public val pemUiModule: Module = module {
    factory<CallViewModel> { CallViewModel(get(), get(), get()) }

    factory<PemViewModel> { PemViewModel(get(), get(), get(), get(), get(), get()) }

    single { ScreenCaptureManager(get()) }
}
