package app.model.base

import app.model.core.PersonBuilders

/**
 * Open and adds nothing to PersonBuilders; subclasses extend this type.
 */
open class BaseOptions : PersonBuilders()
