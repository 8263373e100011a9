/*
 * Open subclass of Amplitude's IngestionMetadata. @JvmOverloads gives Java callers overloads that
 * default either value to null.
 */
package app.model.base

import com.amplitude.core.events.IngestionMetadata

open class SourceInfo @JvmOverloads constructor(
    sourceName: String? = null,
    sourceVersion: String? = null
) : IngestionMetadata(sourceName, sourceVersion)
