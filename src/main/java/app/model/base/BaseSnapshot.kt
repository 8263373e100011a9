/*
 * Open class that adds nothing to SnapshotModel, for types to inherit.
 */
package app.model.base

import app.model.core.SnapshotModel

open class BaseSnapshot : SnapshotModel()
