package app.identity

/**
 * These are the keys applyActions recognises. It ignores any other key.
 */
object AttributeActions {
    /*
    Set action, adds or replaces the given user properties
    */
    const val SET_ACTION = "\$set"
    /*
    Unset action, deletes the given user properties
    */
    const val UNSET_ACTION = "\$unset"
    /*
    Clear action, deletes all user properties
    */
    const val CLEAR_ALL_ACTION = "\$clearAll"
}
