package app.plugin

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Is used to indicate that current coroutine job is specified to work with given plugin.
 */
internal class PluginName(private val pluginName: String) : AbstractCoroutineContextElement(Key) {

    /**
     * Coroutine key for this class.
     */
    companion object Key : CoroutineContext.Key<PluginName>

    /**
     * Two elements are equal only when they hold the same plugin name, and hashCode uses the same
     * field to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PluginName) return false

        if (pluginName != other.pluginName) return false

        return true
    }

    override fun hashCode(): Int {
        return pluginName.hashCode()
    }

    override fun toString(): String {
        return "PluginName($pluginName)"
    }
}
