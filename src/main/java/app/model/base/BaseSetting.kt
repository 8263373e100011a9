/*
 * Open class that adds nothing to SettingModel, for types to inherit.
 */
package app.model.base

import app.model.core.SettingModel

open class BaseSetting : SettingModel()
