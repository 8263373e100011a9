/*
 * Contract for getting a Storage for an Amplitude instance, with an optional prefix.
 */
package analytics

import com.amplitude.core.Amplitude
import com.amplitude.core.Storage

interface StorageProvider {
    public fun getStorage(amplitude: Amplitude, prefix: String? = null): Storage
}
