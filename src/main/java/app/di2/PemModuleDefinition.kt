/*
 * Registers singleton bindings on a Koin module supplied by the caller. Koin builds each instance
 * once, when it is first requested, and resolves every get() by type at that point, so the order
 * of declarations here does not matter.
 */
package app.di2

import app.helpers.CombinedHelper
import app.helpers.ConfigHelper
import app.helpers.PemStandaloneHandler
import app.helpers.PemStandaloneProcessor
import app.helpers.PemStandaloneService
import org.koin.core.module.Module

object PemModuleDefinition {

    fun defineModule(module: Module) {
        with(module) {
            // The three constructor arguments come from the container, so a missing binding for
            // any of them fails when this singleton is first resolved.
            single<PemNotificationManager> {
                PemNotificationManager(
                    get(),
                    get(),
                    get()
                )
            }

            single<PemStandaloneService> {
                PemStandaloneService()
            }

            single<ConfigHelper> {
                ConfigHelper(get())
            }

            single<CombinedHelper> {
                CombinedHelper(
                    get(),
                    get()
                )
            }

            single<PemStandaloneHandler> {
                PemStandaloneHandler()
            }

            single<PemStandaloneProcessor> {
                PemStandaloneProcessor()
            }
        }
    }
}
