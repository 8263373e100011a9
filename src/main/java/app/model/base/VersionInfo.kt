/*
 * Open subclass of Amplitude's Plan. All four arguments default to null, and @JvmOverloads
 * provides matching Java overloads.
 */
package app.model.base

import com.amplitude.core.events.Plan

open class VersionInfo @JvmOverloads constructor(
    branch: String? = null,
    source: String? = null,
    version: String? = null,
    versionId: String? = null
) : Plan(branch, source, version, versionId)
