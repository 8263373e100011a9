/*
 * Holds the current Identity behind a fair read-write lock and tells registered listeners when it
 * changes. A caller takes an editor from edit(), which snapshots the current identity. The
 * editor's setters and applyActions change only the editor's own fields until commit builds a new
 * Identity and passes it to setIdentity. Editors are not merged, so the last commit replaces the
 * whole identity, including fields another commit changed after this editor's snapshot.
 */
package app.identity

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class IdentityStoreImpl : IdentityStore {

    /**
     * Passing true makes the lock fair, so waiting threads acquire it roughly in arrival order.
     */
    private val lock = ReentrantReadWriteLock(true)
    private var identity = Identity()

    private val listenersLock = Object()
    /**
     * Being a set, this registers the same lambda instance only once, and listeners are called in
     * the order they were added.
     */
    private val listeners = LinkedHashSet<(Identity) -> Unit>()

    override fun edit(): IdentityStore.IdentityEditor {

        val identity = getIdentity()
        return IdentityBuilder(identity, this)
    }

    override fun setIdentity(identity: Identity) {
        // Listeners fire only when the new identity differs from the previous one by equals, so
        // committing an unchanged editor notifies nobody.
        // The old value is read under the write lock, so each commit compares against the one it
        // replaces.
        val old = lock.write {
            this.identity.also { this.identity = identity }
        }
        if (identity != old) {
            // Copying under the monitor lets a listener add or remove listeners during its
            // callback. Listener code also runs without any lock held, on the thread that
            // committed.
            val copy = synchronized(listenersLock) { listeners.toSet() }
            copy.forEach { it.invoke(identity) }
        }
    }

    override fun addListener(listener: (Identity) -> Unit) {
        synchronized(listenersLock) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: (Identity) -> Unit) {
        synchronized(listenersLock) {
            listeners.remove(listener)
        }
    }

    override fun getIdentity(): Identity {
        lock.read {
            return identity
        }
    }

    internal class IdentityBuilder(
        private val identity: Identity,
        private val store: IdentityStoreImpl
    ) : IdentityStore.IdentityEditor {

        private var userId: String? = identity.userId
        private var deviceId: String? = identity.deviceId
        /**
         * applyActions copies this map before changing it, so the snapshot identity's map is never
         * modified through this builder.
         */
        private var userProperties: Map<String, Any?> = identity.userProperties

        override fun setUserId(userId: String?): IdentityStore.IdentityEditor {
            this.userId = userId
            return this
        }

        override fun setDeviceId(deviceId: String?): IdentityStore.IdentityEditor {
            this.deviceId = deviceId
            return this
        }

        override fun setUserProperties(userProperties: Map<String, Any?>): IdentityStore.IdentityEditor {
            this.userProperties = userProperties
            return this
        }


        override fun commit() {
            store.setIdentity(
                Identity(userId, deviceId, userProperties)
            )
        }

        /**
         * Actions run in the map's iteration order. For example, props {a=1} with {$unset:{a},
         * $set:{b=2}} gives {b=2}, but if $clearAll comes after $set, the set values are erased.
         * Unknown keys are ignored, and nothing is stored until commit.
         */
        override fun applyActions(actions: Map<String, Map<String, Any?>>): IdentityStore.IdentityEditor {
            val props = userProperties.toMutableMap()
            for ((key, value) in actions) {
                when (key) {
                    AttributeActions.SET_ACTION -> props.putAll(value)
                    AttributeActions.UNSET_ACTION -> for (k in value.keys) props.remove(k)
                    AttributeActions.CLEAR_ALL_ACTION -> props.clear()
                }
            }
            this.userProperties = props
            return this
        }
    }
}
