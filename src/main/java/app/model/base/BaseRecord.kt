/*
 * Open class adding nothing to RecordModel, whose constructor it always passes 0.
 */
package app.model.base

import app.model.core.RecordModel

open class BaseRecord : RecordModel(0)
