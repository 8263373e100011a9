package state

/** The rights a help call asks for, in the order it asks them. */
enum class PermissionType { MICROPHONE, ACCESSIBILITY, OVERYLAY, SCREEN }
