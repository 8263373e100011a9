package app.model.base

import app.model.core.OptionsModel

/**
 * Open and adds nothing to OptionsModel; subclasses extend this type.
 */
open class BaseOptions : OptionsModel()
