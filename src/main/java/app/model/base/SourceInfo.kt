package app.model.base

import app.model.core.UserMetadataImpl

open class SourceInfo @JvmOverloads constructor(
    sourceName: String? = null,
    sourceVersion: String? = null
) : UserMetadataImpl(sourceName, sourceVersion)
