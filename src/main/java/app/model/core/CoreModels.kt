package app.model.core

// The open model types the app/model/base classes extend; they add nothing of their own.

open class ConfigModel

open class DocumentModel

open class EntityModel

open class OptionsModel

/** Carries one number, given by the subclass. */
open class RecordModel(val value: Int)

open class SettingModel

open class SnapshotModel
