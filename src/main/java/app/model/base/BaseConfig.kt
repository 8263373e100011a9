package app.model.base

import app.model.core.UserProxy

/**
 * Open and adds nothing to UserProxy; subclasses extend this type.
 */
open class BaseConfig : UserProxy()
