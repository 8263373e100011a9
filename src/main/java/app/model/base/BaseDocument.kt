/*
 * Open class that adds nothing to DocumentModel, for types to inherit.
 */
package app.model.base

import app.model.core.DocumentModel

open class BaseDocument : DocumentModel()
