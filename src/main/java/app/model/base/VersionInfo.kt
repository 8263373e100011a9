package app.model.base

import app.model.core.UserParcelCreator

open class VersionInfo @JvmOverloads constructor(
    branch: String? = null,
    source: String? = null,
    version: String? = null,
    versionId: String? = null
) : UserParcelCreator(branch, source, version, versionId)
