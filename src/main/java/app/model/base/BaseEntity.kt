/*
 * Open class that adds nothing to EntityModel, for types to inherit.
 */
package app.model.base

import app.model.core.EntityModel

open class BaseEntity : EntityModel()
