/*
 * Holds the SDK version string and a mutable, process-wide enabled flag.
 */
package com.selbelia

internal object SdkSettings {
    const val version = "1.0.0"

    var enabled = false
}
