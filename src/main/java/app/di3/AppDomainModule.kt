/*
 * Registers the notification manager and messaging service as Koin singletons for injection.
 */
package app.di3

import com.brarinix.rc.domain.LauncherMessagingService
import org.koin.dsl.module

val appDomainModule = module {
    single<LauncherNotificationManager> { LauncherNotificationManager(get(), get()) }
    single<LauncherMessagingService> { LauncherMessagingService() }
}
