package app.identity

/** Holds the current [Identity]; edits are committed whole and told to every listener. */
interface IdentityStore {
    fun edit(): IdentityEditor

    fun setIdentity(identity: Identity)

    fun getIdentity(): Identity

    fun addListener(listener: (Identity) -> Unit)

    fun removeListener(listener: (Identity) -> Unit)

    interface IdentityEditor {
        fun setUserId(userId: String?): IdentityEditor

        fun setDeviceId(deviceId: String?): IdentityEditor

        fun setUserProperties(userProperties: Map<String, Any?>): IdentityEditor

        /** Applies "\$set", "\$unset" and "\$clearAll" actions to the user properties. */
        fun applyActions(actions: Map<String, Map<String, Any?>>): IdentityEditor

        fun commit()
    }
}
