package app.helpers

import android.content.Context

// Helpers of the call module that the module registers; they hold no behaviour yet.
class PemStandaloneService

class ConfigHelper(val context: Context)

class CombinedHelper(val configHelper: ConfigHelper, val service: PemStandaloneService)

class PemStandaloneHandler

class PemStandaloneProcessor
