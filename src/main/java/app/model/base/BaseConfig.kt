package app.model.base

import app.model.core.ConfigModel

/**
 * Open and adds nothing to ConfigModel; subclasses extend this type.
 */
open class BaseConfig : ConfigModel()
