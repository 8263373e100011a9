/*
 * Holds observer plugins and pushes every userId or deviceId change to each of them. Within this
 * class, each access to the list locks on the list. The new id is stored before any plugin hears
 * of it. Plugins added later are not told the current ids.
 */
package analytics

import com.amplitude.core.Amplitude
import com.amplitude.core.platform.ObservePlugin

class PluginManager() {
    var userId: String? = null
        set(value) {
            field = value
            synchronized(plugins) {
                for(plugin in plugins) {
                    plugin.onUserIdChanged(value)
                }
            }
        }

    var deviceId: String? = null
        set(value) {
            field = value
            synchronized(plugins) {
                for(plugin in plugins) {
                    plugin.onDeviceIdChanged(value)
                }
            }
        }
    public val plugins: MutableList<ObservePlugin> = mutableListOf()

    /**
     * Setup runs under the lock, so id notifications wait until it returns.
     */
    fun addPlugin(plugin: ObservePlugin, amplitude: Amplitude): Boolean = synchronized(plugins) {
        plugin.setup(amplitude)
        plugins.add(plugin)
    }

    // Removes this exact instance (compared by identity, not equality).
    fun removePlugin(plugin: ObservePlugin): Boolean = synchronized(plugins) {
        plugins.removeAll { it === plugin }
    }
}
