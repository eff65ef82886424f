/*
 * Keeps keyed values that can be saved into a Bundle and observed as flows. Values live in one
 * map, and read-only and writable flows are created per key on demand, seeded from that map and
 * updated by set. Writable flows can be changed directly, so saving first copies their values back
 * and then lets registered providers overwrite their keys before the Bundle is built.
 */
package state2

import A1.g_2
import A1.k_2
import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SavedStateHandle2(
    initialState: Map<String, Any?> = emptyMap(),
) {
    private val values: MutableMap<String, Any?> = initialState.toMutableMap()
    private val savedStateProviders: MutableMap<String, g_2.b_2> =
        mutableMapOf()

    private val stateFlows: MutableMap<String, MutableStateFlow<Any?>> = mutableMapOf()
    private val mutableStateFlows: MutableMap<String, MutableStateFlow<Any?>> = mutableMapOf()

    val savedStateProvider: g_2.b_2 = g_2.b_2 {
        saveState(this)
    }

    val mutableFlows: Map<String, MutableStateFlow<Any?>>
        get() = mutableStateFlows

    val currentValues: Map<String, Any?>
        get() = values

    fun contains(key: String): Boolean = values.containsKey(key)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T? = try {
        // A writable flow can hold a newer value than the map; a null flow value falls back to the
        // map.
        mutableStateFlows[key]?.value?.let { return it as T? }
        values[key] as T?
    } catch (e: ClassCastException) {
        remove<T>(key)
        null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getMutableStateFlow(key: String, initialValue: T): MutableStateFlow<T> =
        mutableStateFlows.getOrPut(key) {
            if (key !in values) {
                values[key] = initialValue
            }
            MutableStateFlow(values[key])
        } as MutableStateFlow<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> getStateFlow(key: String, initialValue: T): StateFlow<T> =
        stateFlows.getOrPut(key) {
            if (key !in values) {
                values[key] = initialValue
            }
            val savedValue = values[key]
            MutableStateFlow(savedValue)
        }.asStateFlow() as StateFlow<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> remove(key: String): T? = values.remove(key).also {
        // Flows already handed out are detached and stop receiving updates from set.
        stateFlows.remove(key)
        mutableStateFlows.remove(key)
    } as T?

    operator fun <T> set(key: String, value: T) {
        values[key] = value
        stateFlows[key]?.value = value
        mutableStateFlows[key]?.value = value
    }

    fun registerProvider(key: String, provider: g_2.b_2) {
        savedStateProviders[key] = provider
    }

    companion object {
        private fun saveState(handle: SavedStateHandle2): Bundle {
            for ((k, flow) in handle.mutableStateFlows.toMap()) {
                handle[k] = flow.value
            }
            // Providers run after the flow copy, so when a provider and a flow share a key, the
            // provider's value wins.
            for ((k, provider) in handle.savedStateProviders.toMap()) {
                handle[k] = provider.f()
            }
            return bundleOf(*handle.values.map { (k, v) -> k to v }.toTypedArray()).also { k_2.a(it) }
        }
    }
}
