/*
 * Exposes one Koin module whose bindings are all added by PemModuleDefinition.
 */
package app.di2

import org.koin.dsl.module

object PemModuleHolder {
    val pemModule = module {
        PemModuleDefinition.defineModule(this)
    }
}
